/*
 * Callback taking a minimum price, a tag, a sort key and a cart-update listener in one call.
 */
package app.callbacks2;

import app.callbacks.CartUpdateListener;
import app.model.SortKey;

public interface ResultCallback {

    void onResult(int minPrice, String tag, SortKey sortKey, CartUpdateListener listener);

}
