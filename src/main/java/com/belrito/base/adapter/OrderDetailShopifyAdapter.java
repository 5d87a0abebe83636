/*
 * Lists the line items of one order, each bound from its edge's node: title, variant title,
 * quantity, original total price and the variant image. Binding also stores the line's product id
 * in the holder. A tap on the row uses that id to fetch the product through ShopifyRepository
 * while a progress dialog shows. The holder, as ProgressHolder, receives the result and passes it
 * with the dialog to TaskDispatcher.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.util.TextUtil;

import java.util.List;

import app.callbacks.ProgressHolder;
import app.graphql.ShopifyRepository;
import app.tracking.TaskDispatcher;
import imageloader.ImageLoader;

/**
 * The line items of one order: title, variant, quantity, price and image. Tapping a line fetches its
 * product behind a loading dialog, then opens it (TaskDispatcher type 23, DeferredAction kind 10).
 */
public class OrderDetailShopifyAdapter extends RecyclerView.Adapter<OrderDetailShopifyAdapter.ItemHolder> {

    public final Context context;
    public final List<com.shopify.buy3.b_2.j8_2> lineItems;

    public OrderDetailShopifyAdapter(Context context, List<com.shopify.buy3.b_2.j8_2> lineItems) {
        this.context = context;
        this.lineItems = lineItems;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(context, LayoutInflater.from(context).inflate(R.layout.account_item_order_line, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Each element is an edge, and n() gives its node.
        com.shopify.buy3.b_2.OrderLineItem line = lineItems.get(position).n();
        com.shopify.buy3.b_2.ProductVariant variant = line.q();
        holder.titleText.setText(line.p());
        // With no variant, the variant text is set to null.
        holder.variantText.setText(variant == null ? null : variant.u());
        // The quantity is shown as "× " followed by the raw field, for example "× 2".
        holder.quantityText.setText("× " + line.e("quantity"));
        // Uses OrderShopifyAdapter's shared formatter, which gives an empty string for a missing
        // amount.
        holder.priceText.setText(OrderShopifyAdapter.price((com.shopify.buy3.b_2.MoneyV2) line.e("originalTotalPrice")));
        q9.a_2 product = variant == null ? null : (q9.a_2) variant.e("product");
        // productId stays null when the variant or its product is missing, and then a tap on the
        // row does nothing.
        holder.productId = product == null ? null : ((q9.e_2) product.e("id")).a;
        q9.a_2 image = variant == null ? null : (q9.a_2) variant.e("image");
        // An image is loaded only when its url is non-empty.
        if (image != null && !TextUtils.isEmpty((String) image.e("url"))) {
            ImageLoader.with(context).load((String) image.e("url")).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which OrderShopifyAdapter passes for an order without line items, shows no
        // rows.
        return lineItems == null ? 0 : lineItems.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ProgressHolder {
        public final Context context;
        /** The line's product id; null when the product no longer exists. */
        public String productId;
        public AlertDialog dialog;
        final ImageView imageView;
        final TextView titleText;
        final TextView variantText;
        final TextView quantityText;
        final TextView priceText;

        public ItemHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            imageView = itemView.findViewById(R.id.lineImage);
            titleText = itemView.findViewById(R.id.lineTitleText);
            variantText = itemView.findViewById(R.id.lineVariantText);
            quantityText = itemView.findViewById(R.id.lineQuantityText);
            priceText = itemView.findViewById(R.id.linePriceText);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (productId == null) {
                return;
            }
            // The context must be an Activity; OrderShopifyAdapter builds this adapter with its
            // Activity.
            dialog = TextUtil.createProgressDialog((Activity) context);
            dialog.show();
            // The id is wrapped as read; RecommendedProductsAdapter re-encodes its ids first. The
            // holder itself is the callback, and onResult receives the outcome.
            ShopifyRepository.fetchProduct(new q9.e_2(productId), this);
        }

        @Override
        public void onResult(boolean success) {
            // The dialog shown by onClick is handed over together with the result.
            new TaskDispatcher(this, dialog).onToggled(success);
        }
    }
}
