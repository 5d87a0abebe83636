/*
 * Lists the customer's orders from their edges, each row showing the order name, date, fulfillment
 * status and total above a nested list of its line items. Every bind creates a fresh
 * OrderDetailShopifyAdapter for the order's lines and collapses the nested list, and a tap on the
 * row expands or collapses it. price() formats a money value and is shared with
 * OrderDetailShopifyAdapter.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.util.TextUtil;

import java.util.List;

/**
 * The order history: each order's number, date, status and total; tapping an order shows or hides
 * its line items (OrderDetailShopifyAdapter).
 */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.OrderHolder> {

    public final List<com.shopify.buy3.b_2.e8_2> orders;
    public final Activity activity;

    /** orders are the order edges as read; the list's spinner goes once they are here. */
    public OrderShopifyAdapter(List<com.shopify.buy3.b_2.e8_2> orders, Activity activity, ProgressBar progressBar) {
        this.orders = orders;
        this.activity = activity;
        // Building the adapter hides the spinner that is passed in, and nothing here shows it
        // again.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(activity).inflate(R.layout.account_item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        com.shopify.buy3.b_2.Order order = orders.get(position).n();
        holder.numberText.setText((String) order.e("name"));
        String processedAt = (String) order.e("processedAt");
        // Keeps the first 10 characters, the date part of a timestamp shaped like
        // YYYY-MM-DDThh:mm:ssZ; shorter or null values are shown as they are.
        holder.dateText.setText(processedAt == null || processedAt.length() < 10 ? processedAt : processedAt.substring(0, 10));
        // String.valueOf shows a missing status as the text "null".
        holder.statusText.setText(String.valueOf(order.e("fulfillmentStatus")));
        holder.totalText.setText(price((com.shopify.buy3.b_2.MoneyV2) order.e("totalPrice")));
        // An order without a line item connection gives a null list, which the nested adapter
        // treats as empty.
        List<com.shopify.buy3.b_2.j8_2> lines = order.p() == null ? null : order.p().n();
        holder.lineList.setAdapter(new OrderDetailShopifyAdapter(activity, lines));
        // Recycled rows always start collapsed, whatever their earlier state.
        holder.lineList.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static String price(com.shopify.buy3.b_2.MoneyV2 money) {
        return money == null ? "" : TextUtil.formatPrice(TextUtil.toDouble(money.n()), String.valueOf(money.o()));
    }

    public class OrderHolder extends RecyclerView.ViewHolder {
        final TextView numberText;
        final TextView dateText;
        final TextView statusText;
        final TextView totalText;
        final RecyclerView lineList;

        OrderHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.orderNumberText);
            dateText = itemView.findViewById(R.id.orderDateText);
            statusText = itemView.findViewById(R.id.orderStatusText);
            totalText = itemView.findViewById(R.id.orderTotalText);
            lineList = itemView.findViewById(R.id.lineItemList);
            lineList.setLayoutManager(new LinearLayoutManager(activity));
            // Each tap flips the nested list between shown and hidden.
            itemView.setOnClickListener(v -> lineList.setVisibility(lineList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        }
    }
}
