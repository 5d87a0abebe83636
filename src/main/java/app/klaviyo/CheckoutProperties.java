/*
 * Builds the property object for a checkout event that Gson serializes. SerializedName supplies
 * Klaviyo's keys, including the $-prefixed ones.
 */
package app.klaviyo;

import com.belrito.base.util.TextUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Klaviyo's properties of a "Checkout Created" event: the checkout's id, total and the names of
 * its lines.
 */
public class CheckoutProperties {
    @SerializedName("$event_id")
    public final String eventId;
    @SerializedName("$value")
    public final double value;
    @SerializedName("ItemNames")
    public final List<String> itemNames = new ArrayList<>();

    public CheckoutProperties(com.shopify.buy3.b_2.n1_2 checkout) {
        // A checkout without an id gives a null eventId, and one without a total gives a value of
        // 0.
        eventId = checkout.getId() != null ? checkout.getId().a : null;
        value = checkout.A() != null ? TextUtil.toDouble(checkout.A().n()) : 0;
        // Lines whose n() is null are skipped, so itemNames can be shorter than the line count.
        // With no lines it stays empty.
        if (checkout.r() != null) {
            for (com.shopify.buy3.b_2.j2_2 line : checkout.r().n()) {
                if (line.n() != null) {
                    itemNames.add(line.n().o());
                }
            }
        }
    }
}
