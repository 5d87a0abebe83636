// Stand-in for the Swagger-generated io.swagger.client.ApiException of the app's REST backend client (not served
// anywhere): a failed call with its HTTP status.
package io.swagger.client;

public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The HTTP status of the failed call. */
    public int getCode() {
        return code;
    }
}
