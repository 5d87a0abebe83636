/*
 * Forwards an order request's success flag and results, together with the order they concern, to
 * ResultDispatch on the UI thread. The result is dropped when the order fragment has no activity.
 */
package app.callback2;

import androidx.annotation.Nullable;

import app.callbacks2.ResultDispatch;
import app.graphql.CompletionCallback;

import com.belrito.base.fragment.CommonOrderFragment;

public class OrderResultListener implements CompletionCallback {
    public final CommonOrderFragment fragment;
    public final com.shopify.buy3.b_2.d8_2 order;

    public OrderResultListener(CommonOrderFragment fragment, com.shopify.buy3.b_2.d8_2 order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onResult(final boolean success, @Nullable Object... results) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ResultDispatch(this, success, results, order));
        }
    }
}
