/*
 * Reports a failed response to a StorefrontCallback as onResult(false, text), where text is the
 * first error message converted from HTML to plain text.
 */
package app.graphql;

import android.text.Html;

import java.util.List;

public final class ErrorTextNotifier implements Runnable {
    public final StorefrontCallback listener;
    public final n9.b_2 result;
    public final int substate;

    public ErrorTextNotifier(StorefrontCallback listener, n9.b_2 result, int substate) {
        this.substate = substate;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.substate) {
            case 0:
                // Both branches take element 0, so an empty error list throws
                // IndexOutOfBoundsException, and a result of another type throws
                // ClassCastException.
                this.listener.onResult(false, Html.fromHtml(((q9.d_2) ((n9.b_2.b_3) this.result).a.c.get(0)).a).toString());
                return;
            default:
                // Other modes read the message from the first entry of checkoutUserErrors, the
                // list that ShopQuery's discount mutation selects.
                this.listener.onResult(false, Html.fromHtml(((com.shopify.buy3.b_2.v2_2) ((List) ((com.shopify.buy3.b_2.v7_2) ((n9.b_2.b_3) this.result).a.b).r().e("checkoutUserErrors")).get(0)).n()).toString());
                return;
        }
    }
}
