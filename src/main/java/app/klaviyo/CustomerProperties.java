/*
 * Gson writes this under the key $email. The value is read once, when the object is built, from
 * TextUtil.getVisitorId.
 */
package app.klaviyo;

import com.belrito.base.util.TextUtil;
import com.google.gson.annotations.SerializedName;

/**
 * Klaviyo's customer_properties of the current user: the signed-in customer's email, else the
 * email the user entered.
 */
public class CustomerProperties {
    @SerializedName("$email")
    public final String email;

    public CustomerProperties() {
        email = TextUtil.getVisitorId();
    }
}
