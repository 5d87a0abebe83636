/*
 * Shows recommended products as cards with a name, price and thumbnail, taken from the products
 * list that the caller fills. A tap fetches the product through ShopifyRepository while a progress
 * dialog shows. The holder, as ProgressHolder, gets the result and passes it with the dialog to
 * TaskDispatcher.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.util.TextUtil;

import java.util.ArrayList;

import app.callbacks.ProgressHolder;
import app.graphql.ShopifyRepository;
import app.model.CatalogItem;
import app.tracking.TaskDispatcher;
import q9.e_2;
import imageloader.ImageLoader;

/**
 * The recommended products row of a product screen. A tapped product is fetched behind a loading
 * dialog, then its detail screen opens (TaskDispatcher, DeferredAction).
 */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.RecommendedProductHolder> {

    public final Context context;
    /**
     * Filled by the caller, and each row maps to one entry in order.
     */
    public final ArrayList<CatalogItem> products = new ArrayList<>();
    /** Set when a listed product is no longer stored locally. */
    public boolean hasMissingProducts;

    public RecommendedProductsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecommendedProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendedProductHolder(this, LayoutInflater.from(context).inflate(R.layout.catalog_item_recommended, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendedProductHolder holder, int position) {
        CatalogItem product = products.get(position);
        holder.nameText.setText(product.getNameIfValid());
        holder.priceText.setText(product.formatPrice());
        String thumbnail = product.getThumbnailIfValid();
        // Without a thumbnail, no image load is started.
        if (thumbnail != null && !thumbnail.isEmpty()) {
            ImageLoader.with(context).load(thumbnail).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class RecommendedProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ProgressHolder {
        public final RecommendedProductsAdapter adapter;
        public AlertDialog dialog;
        final ImageView imageView;
        final TextView nameText;
        final TextView priceText;

        public RecommendedProductHolder(RecommendedProductsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            imageView = itemView.findViewById(R.id.productImage);
            nameText = itemView.findViewById(R.id.productName);
            priceText = itemView.findViewById(R.id.productPrice);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter's context must be an Activity for the dialog to be built.
            dialog = TextUtil.createProgressDialog((Activity) adapter.context);
            dialog.show();
            // The product is read at the holder's current adapter position, so it matches the row
            // even after items above it move.
            String productId = adapter.products.get(getAdapterPosition()).getIdIfValid();
            // The stored id is reduced with extractId and re-encoded before it is wrapped in e_2
            // for the fetch.
            ShopifyRepository.fetchProduct(new e_2(TextUtil.encodeProductId(TextUtil.extractId(productId))), this);
        }

        @Override
        public void onResult(boolean success) {
            new TaskDispatcher(this, dialog).onToggled(success);
        }
    }
}
