// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// the body of POST /api/customer-info, the signed-in customer's details (kept per email).
package io.swagger.client.model;

import com.google.gson.Gson;

public class CustomerInfoRequestDto {
    private String email;
    private String firstName;
    private String lastName;
    private String phone;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** Shows the request as JSON, for error reports. */
    @Override
    public String toString() {
        // Gives JSON here, where generated models print indented field text.
        return new Gson().toJson(this);
    }
}
