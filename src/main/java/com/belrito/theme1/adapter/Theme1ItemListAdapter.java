/*
 * Binds a list of CatalogItem cards and turns a tap into a fresh product fetch. Each
 * ItemListHolder keeps the product it last bound and the dialog it shows. onClick opens the
 * progress dialog and calls ShopifyRepository.fetchProduct with the holder itself as the
 * ProgressHolder, and onResult hands the holder, the dialog and the success flag to DeferredAction
 * on the UI thread. The context has to be an Activity, because both the dialog and the UI-thread
 * hop cast it.
 */
package com.belrito.theme1.adapter;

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
import java.util.List;

import app.belrito.tasks.DeferredAction;
import app.callbacks.ProgressHolder;
import app.graphql.ShopifyRepository;
import app.model.CatalogItem;
import q9.e_2;
import imageloader.ImageLoader;

/**
 * The product cards of a Theme1 product list. A tapped product is fetched again behind a loading
 * dialog, then its detail screen opens (DeferredAction).
 */
public class Theme1ItemListAdapter extends RecyclerView.Adapter<Theme1ItemListAdapter.ItemListHolder> {

    public final Context context;
    /** Where the list is shown (category id, "all" or the search), reported with product taps. */
    public final String source;
    /**
     * addItems and clearItems change this list without any notify call, so the caller has to tell
     * the RecyclerView about the changes.
     */
    public final ArrayList<CatalogItem> items = new ArrayList<>();

    public Theme1ItemListAdapter(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    public void addItems(List items) {
        this.items.addAll(items);
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public ItemListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemListHolder(this, LayoutInflater.from(context).inflate(R.layout.catalog_item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemListHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemListHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ProgressHolder {
        public final Theme1ItemListAdapter adapter;
        /**
         * Replaced on every bind, so a tap fetches whichever product the recycled view shows at
         * that moment.
         */
        public CatalogItem product;
        /**
         * Reassigned on each tap; onResult passes whatever dialog this holds when the fetch
         * finishes.
         */
        public AlertDialog dialog;
        public final ImageView imageView;
        public final TextView nameText;
        public final TextView priceText;
        public final TextView comparePriceText;

        public ItemListHolder(Theme1ItemListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            imageView = itemView.findViewById(R.id.productImage);
            nameText = itemView.findViewById(R.id.productName);
            priceText = itemView.findViewById(R.id.productPrice);
            comparePriceText = itemView.findViewById(R.id.productComparePrice);
            itemView.setOnClickListener(this);
        }

        void bind(CatalogItem product) {
            this.product = product;
            nameText.setText(product.getNameIfValid());
            priceText.setText(product.formatPrice());
            String compareAt = product.formatCompareAtPrice();
            comparePriceText.setText(compareAt);
            comparePriceText.setVisibility(compareAt != null ? View.VISIBLE : View.GONE);
            String thumbnail = product.getThumbnailIfValid();
            // A null or empty thumbnail is not loaded at all.
            if (thumbnail != null && !thumbnail.isEmpty()) {
                ImageLoader.with(adapter.context).load(thumbnail).into(imageView);
            }
        }

        @Override
        public void onClick(View v) {
            // Casts the context to Activity, as the dialog requires one.
            dialog = TextUtil.createProgressDialog((Activity) adapter.context);
            dialog.show();
            // The id is reduced to its number with extractId, re-encoded with encodeProductId and
            // passed to e_2's constructor before the fetch; this holder receives the result.
            ShopifyRepository.fetchProduct(new e_2(TextUtil.encodeProductId(TextUtil.extractId(product.getIdIfValid()))), this);
        }

        /** The product fetch finished: DeferredAction closes the dialog and opens the detail. */
        @Override
        public void onResult(boolean success) {
            ((Activity) adapter.context).runOnUiThread(new DeferredAction(this, dialog, success));
        }
    }
}
