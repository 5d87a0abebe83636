/*
 * Carries one of two deferred jobs, chosen by the constructor used. Type 0 applies a loaded page
 * of items to a list fragment, and type 1 continues the shipping step of checkout. Both
 * constructors store their arguments in shared generic slots (host, first to fourth, flag, text),
 * and run() casts them back. Each constructor's slot order must therefore match its case in run().
 */
package app.callback2;

import android.text.TextUtils;
import android.view.View;

import app.graphql.CallbackExecutor;
import app.model.CustomerAccount;
import app.views.LoadingDialog;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.TextUtil;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import java.util.List;

public final class DataLoadRunnable implements Runnable {

    /**
     * Selects the branch in run(). The list constructor sets 0 and the shipping constructor sets
     * 1; any value other than 0 takes the default branch.
     */
    public final int type;
    /**
     * The meaning of these slots depends on type. For example, first is the LoadingDialog for type
     * 0 and the shipping input for type 1.
     */
    public final Object host;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean flag;
    public final String text;
    public DataLoadRunnable(BaseListFragment fragment, LoadingDialog loading, List items, Boolean hasMore, View progressView, boolean reset, String nextPage) {
        this.type = 0;
        this.host = fragment;
        this.first = loading;
        this.second = items;
        this.third = hasMore;
        this.fourth = progressView;
        this.flag = reset;
        this.text = nextPage;
    }

    public DataLoadRunnable(CommonShippingFragment fragment, String checkoutId, boolean ready, com.shopify.buy3.b_2.j6_2 shippingInput, String key, CustomerAccount account, Object[] results) {
        this.type = 1;
        this.host = fragment;
        this.text = checkoutId;
        this.flag = ready;
        this.first = shippingInput;
        this.second = key;
        this.third = account;
        this.fourth = results;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                BaseListFragment fragment = (BaseListFragment) this.host;
                LoadingDialog loading = (LoadingDialog) this.first;
                List items = (List) this.second;
                Boolean hasMore = (Boolean) this.third;
                View progressView = (View) this.fourth;
                boolean reset = this.flag;
                String nextPage = this.text;
                // The dialog is told it is finished even when items is null, so a load that
                // brought no list still ends the loading state.
                if (loading != null) {
                    loading.setFinished(true);
                }
                // A null list skips every update, leaving hasMore, nextPage and the adapter as
                // they were.
                if (items != null) {

                    try {
                        fragment.hasMore = hasMore;
                        progressView.setVisibility(View.GONE);
                        Theme1ItemListAdapter adapter;
                        // With reset, the existing items are cleared and the list scrolls back to
                        // the top, so the new page replaces the list rather than extending it.
                        if (reset) {
                            adapter = (Theme1ItemListAdapter) fragment.adapter;
                            adapter.clearItems();
                            fragment.recyclerView.scrollToPosition(0);
                        }
                        adapter = (Theme1ItemListAdapter) fragment.adapter;
                        adapter.addItems(items);
                        fragment.nextPage = nextPage;
                        // Only a non-empty, digits-only nextPage updates currentPage. For example "3"
                        // sets 3, while a cursor string or a missing next page (the last page)
                        // leaves the previous number.
                        if (!TextUtils.isEmpty(nextPage) && TextUtils.isDigitsOnly(nextPage)) {
                            fragment.currentPage = Integer.parseInt(fragment.nextPage);
                        }

                        // Redraws the list after the items are added. Any exception in this block
                        // stops the update at that step and is ignored.
                        fragment.adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        ;
                    }
                }
                break;
            }
            default: {
                CommonShippingFragment fragment = (CommonShippingFragment) this.host;
                String checkoutId = this.text;
                boolean ready = this.flag;
                com.shopify.buy3.b_2.j6_2 shippingInput = (com.shopify.buy3.b_2.j6_2) this.first;
                String key = (String) this.second;
                CustomerAccount account = (CustomerAccount) this.third;
                Object[] results = (Object[]) this.fourth;
                // The address mutation is enqueued only with a non-null checkout id and ready set,
                // and its result goes to ShippingOptionCallback with mode 2. Otherwise a
                // ShippingErrorTask with mode 4 is posted to the UI thread, and only while the
                // fragment still has an activity.
                if (checkoutId != null && ready) {
                    com.shopify.buy3.b_2.g6_2 addressInput = fragment.addressInput;
                    // The mutation combines the key, the fragment's current addressInput and the
                    // shipping input passed to the constructor.
                    CallbackExecutor.enqueue(com.shopify.buy3.b_2.a(TextUtil.getQueryContext(), new app.graphql.CustomerAddressUpdateMutation(key, addressInput, shippingInput)), new ShippingOptionCallback(fragment, account, 2));
                } else if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ShippingErrorTask(fragment, results, 4));
                }
                break;
            }
        }

    }
}
