/*
 * Reads and lists the customer's orders. onViewCreated binds the views and calls loadOrders, which
 * shows the spinner and sends a Storefront query for the customer's orders through the app's graph
 * client, using the stored access token. The answer arrives in a callback and ends in exactly one
 * of three UI-thread outcomes: an error message through BackgroundTask, the empty layout, or the
 * order list through BackgroundTask. progressBar, emptyLayout and recyclerView are public so those
 * tasks can reach them.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.TextUtil;

import java.util.List;

import app.callback2.BackgroundTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The signed-in customer's order history, newest first, read from the Storefront with each order's
 * line items. BackgroundTask CALL_ORDERS lists them (translating the line titles when the shopper's
 * language needs it); CALL_ORDER_ERROR shows why they could not be read.
 */
public class CommonOrderFragment extends BaseFragment {

    /** Orders and line items read at most. */
    private static final int MAX_ITEMS = 50;

    public View emptyLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_fragment_orders, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyLayout = view.findViewById(R.id.emptyLayout);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getFragmentContext()));
        view.findViewById(R.id.backButton).setOnClickListener(v -> getActivity().onBackPressed());
        loadOrders();
    }

    public Context getFragmentContext() {
        return getActivity();
    }

    public void loadOrders() {
        progressBar.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // A null token is written as an empty string, so the query is still built and sent.
        String token = BelritoApplication.instance.token;
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(), q -> {
            q.b("customer");
            q.a.append("(customerAccessToken:");
            q9.g_2.a(q.a, token == null ? "" : token);
            // Orders are sorted by processing time in reverse, so the newest comes first. Each
            // order carries up to MAX_ITEMS line items, so with 50 one answer can hold at most 50
            // orders of 50 lines each.
            q.a.append("){orders(first:").append(MAX_ITEMS).append(",sortKey:PROCESSED_AT,reverse:true){edges{node{")
                    .append("id,name,orderNumber,processedAt,financialStatus,fulfillmentStatus,")
                    .append("totalPrice{amount,currencyCode},lineItems(first:").append(MAX_ITEMS).append("){edges{node{")
                    .append("title,quantity,originalTotalPrice{amount,currencyCode},")
                    .append("variant{id,title,image{url},product{id}}}}}}}}}");
        });
        ((o9.f_2) BelritoApplication.instance.getGraphClient().c(query)).e((Function1<Object, Object>) answer -> {
            n9.b_2 result = (n9.b_2) answer;
            // customer and error stay null unless the answer is an n9.b_2.b_3 result. Either one
            // being null leads to the fallback branches below.
            q9.a_2 customer = null;
            String error = null;
            if (result instanceof n9.b_2.b_3) {
                n9.g_2 response = ((n9.b_2.b_3) result).a;
                // In this branch error takes the text from the first element of response.c, and
                // customer stays null.
                if (response.a) {
                    error = response.c.get(0).a;
                } else if (response.b != null) {
                    customer = (q9.a_2) response.b.e("customer");
                }
            }
            // The check comes after parsing and before any UI work, so a detached fragment drops
            // the answer.
            if (getActivity() == null) {
                return Unit.INSTANCE;
            }
            com.shopify.buy3.b_2.d8_2 orders = customer == null ? null : (com.shopify.buy3.b_2.d8_2) customer.e("orders");
            if (orders == null) {
                // Falls back to the generic error string when the answer gave neither orders nor a
                // message.
                String message = error != null ? error : getString(R.string.ann_error_has_occured);
                getActivity().runOnUiThread(new BackgroundTask(this, new Object[]{message}));
            } else if (orders.n() == null || orders.n().isEmpty()) {
                getActivity().runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                });
            } else {
                // The two BackgroundTask calls differ only in their second argument: a one-message
                // array for the error, and the orders object itself for the list.
                getActivity().runOnUiThread(new BackgroundTask(this, orders));
            }
            return Unit.INSTANCE;
        });
    }
}
