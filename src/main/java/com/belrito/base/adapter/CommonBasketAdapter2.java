/*
 * Shows the basket as a list: one row per basket variant except the route protection product, then
 * one trailing row of recommended products. refresh() copies the basket's quantities into
 * quantities and rebuilds lines, and the row binders read both. The trailing row asks the
 * Storefront once for recommendations for the first line's product. The answer is handed on the UI
 * thread to PendingTaskRunnable, together with the featured holder bound last. Quantity buttons
 * and the quantity dialog never touch quantities; they go through the activity's changeQuantity or
 * removeLine, so shown numbers change only on the next refresh().
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.util.TextUtil;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.background.task.PendingTaskRunnable;
import app.callbacks.AlertHelper;
import app.callbacks.QuantityCallback;
import app.callbacks.RealmQueries;
import app.graphql.CompletionCallback;
import app.graphql.ShopifyRepository;
import app.model.AppPlugin;
import app.model.CatalogItem;
import app.model.ItemVariant;
import imageloader.ImageLoader;
import io.realm.m0_2;

/**
 * The basket's rows: one per line (the route protection line is shown by its own row on the
 * screen), then the featured products, the Storefront's recommendations for the first line's
 * product. quantities holds each line's shown quantity, read from the basket by refresh().
 */
public class CommonBasketAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types: positions below lines.size() are basket lines, and the single position after them
     * is the featured row.
     */
    private static final int TYPE_LINE = 0;
    private static final int TYPE_FEATURED = 1;

    public final Context context;
    public final CommonBasketActivity activity;
    /** Variant id to the quantity shown. */
    public HashMap<String, Integer> quantities;
    /** The variant ids of the lines shown, in basket order. */
    public final ArrayList<String> lines = new ArrayList<>();
    /**
     * Set once a recommendations request is sent, so later binds of the featured row reuse
     * featuredItems instead of asking again. It is never reset, so refresh() does not start a new
     * request.
     */
    private boolean featuredRequested;
    /** The featured products answered, kept to fill each featured row bound, and the row bound last. */
    private List<?> featuredItems;
    /**
     * The featured holder bound most recently. showFeatured() always draws into this one, so an
     * answer that arrives after the row was rebound lands in the current holder.
     */
    private FeaturedProductHolder featuredHolder;

    public CommonBasketAdapter2(CommonBasketActivity activity) {
        this.context = activity;
        this.activity = activity;
    }

    /** Reads the lines and their quantities from the basket again and shows them. */
    public void refresh() {
        Map<String, Integer> basket = BelritoApplication.instance.getBasketItems();
        // A new map is built from the basket, so later changes to the basket map do not alter the
        // shown quantities until the next refresh().
        quantities = new HashMap<>(basket);
        lines.clear();
        for (String variantId : basket.keySet()) {
            CatalogItem product = storedProduct(variantId);
            // A line is kept when its product isn't stored, when no route product id is set, or
            // when its product id differs from that id. Only a stored product matching the route
            // id is left out.
            if (product == null || AppPlugin.getRouteProductId() == null || !AppPlugin.getRouteProductId().equals(product.getIdIfValid())) {
                lines.add(variantId);
            }
        }
        // A full redraw, since the line list can shrink as well as change.
        notifyDataSetChanged();
    }

    /** The stored product of a line's variant, or null while the variant is not stored. */
    private static CatalogItem storedProduct(String variantId) {
        // The variant is looked up first, and the product is searched by variant id only when the
        // variant exists, so a variant that isn't stored yields null.
        return RealmQueries.findVariantByShopifyId(m0_2.a0(), variantId) == null ? null : RealmQueries.findProductByVariantId(variantId);
    }

    /** Fills the featured row (itemView of a FeaturedProductHolder) with product cards. */
    public void setupFeaturedProducts(List<?> items, View itemView) {
        // Cards are rebuilt from scratch on every call, so a second call with a new list replaces
        // the cards rather than appending to them.
        LinearLayout container = itemView.findViewById(R.id.basketFeaturedContainer);
        container.removeAllViews();
        for (Object item : items) {
            // Every element must be a CatalogItem; any other type throws ClassCastException here.
            final CatalogItem product = (CatalogItem) item;
            View card = LayoutInflater.from(context).inflate(R.layout.basket_item_featured_product, container, false);
            ((TextView) card.findViewById(R.id.basketFeaturedName)).setText(product.getNameIfValid());
            ((TextView) card.findViewById(R.id.basketFeaturedPrice)).setText(product.formatPrice());
            String image = product.getThumbnailIfValid();
            if (image != null && !image.isEmpty()) {
                ImageLoader.with(context).load(image).into((ImageView) card.findViewById(R.id.basketFeaturedImage));
            }
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product detail screen with a one-element id list and position 0,
                    // so that screen has only this product to page through.
                    Intent intent = new Intent(context, TextUtil.getActivityClass("productDetail", true));
                    intent.putExtra("productId", product.getIdIfValid());
                    intent.putExtra("productIdList", new String[]{product.getIdIfValid()});
                    intent.putExtra("position", 0);
                    context.startActivity(intent);
                }
            });
            container.addView(card);
        }
        // An empty answer hides the whole row; the holder's constructor also starts it hidden.
        itemView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // No lines means no rows at all, not even the featured row; otherwise there is one extra
        // row. Example: 3 lines give 4 rows, where positions 0 to 2 are lines and position 3 is
        // the featured row.
        return lines.isEmpty() ? 0 : lines.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < lines.size() ? TYPE_LINE : TYPE_FEATURED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FEATURED) {
            return new FeaturedProductHolder(inflater.inflate(R.layout.basket_item_featured, parent, false));
        }
        return new LineHolder(inflater.inflate(R.layout.basket_item_line, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeaturedProductHolder) {
            requestFeatured((FeaturedProductHolder) holder);
        } else {
            ((LineHolder) holder).bind(lines.get(position));
        }
    }

    /**
     * Asks once for the recommendations of the first line's product; PendingTaskRunnable shows them
     * in the featured row bound last, and again in each one bound after the answer.
     */
    private void requestFeatured(final FeaturedProductHolder holder) {
        // The holder is recorded first, so an answer still pending goes to this bind.
        featuredHolder = holder;
        // Once answered, the stored items are shown at once and no new request is made.
        if (featuredItems != null) {
            showFeatured();
        }
        if (featuredRequested) {
            return;
        }
        // lines.get(0) can't fail here, because the featured row exists only when lines is
        // non-empty. If the first product isn't stored, nothing is sent and featuredRequested
        // stays false, so the next bind tries again.
        CatalogItem first = storedProduct(lines.get(0));
        if (first == null) {
            return;
        }
        featuredRequested = true;
        // The first product's id is reduced with extractId and re-encoded before the request.
        ShopifyRepository.getProductRecommendations(TextUtil.encodeProductId(TextUtil.extractId(first.getIdIfValid())), new CompletionCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
                // On failure, or with null or empty args, items is null and is still passed to
                // showFeatured. featuredRequested stays true, so no retry follows.
                List<?> items = success && args != null && args.length > 0 ? (List<?>) args[0] : null;
                // The result is moved to the UI thread before any field or view is touched.
                activity.runOnUiThread(() -> {
                    featuredItems = items;
                    showFeatured();
                });
            }
        });
    }

    private void showFeatured() {
        // featuredHolder must already be set by requestFeatured; its heading and the holder itself
        // are what PendingTaskRunnable draws into, along with the title text.
        new PendingTaskRunnable(this, featuredItems, context.getString(R.string.basket_featured_title),
                featuredHolder.heading, featuredHolder).run();
    }

    /** The featured products row. */
    public static class FeaturedProductHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView heading;

        public FeaturedProductHolder(View itemView) {
            super(itemView);
            heading = itemView.findViewById(R.id.basketFeaturedHeading);
            // The row stays hidden until products arrive; setupFeaturedProducts shows it only for
            // a non-empty list.
            itemView.setVisibility(View.GONE);
        }
    }

    /** One basket line: product, variant, price, quantity with - / + / dialog, and removal. */
    public class LineHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView variantTitle;
        final TextView price;
        final TextView quantity;

        LineHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.basketLineImage);
            name = itemView.findViewById(R.id.basketLineName);
            variantTitle = itemView.findViewById(R.id.basketLineVariant);
            price = itemView.findViewById(R.id.basketLinePrice);
            quantity = itemView.findViewById(R.id.basketLineQuantity);
        }

        void bind(final String variantId) {
            // A variant missing from quantities shows 0.
            final int count = quantities.get(variantId) == null ? 0 : quantities.get(variantId);
            CatalogItem product = storedProduct(variantId);
            ItemVariant variant = RealmQueries.findVariantByShopifyId(m0_2.a0(), variantId);
            name.setText(product != null ? product.getNameIfValid() : "");
            variantTitle.setText(variant != null && variant.getTitle() != null ? variant.getTitle() : "");
            // The line total is unit price times quantity: a price of 12.5 with count 3 gives
            // 37.5, formatted in the product's currency, or with a null currency when the product
            // isn't stored.
            price.setText(variant != null && variant.getPrice() != null
                    ? TextUtil.formatPrice(variant.getPrice() * count, product != null ? product.realmGet$currency() : null) : "");
            quantity.setText(String.valueOf(count));
            String thumbnail = product != null ? product.getThumbnailIfValid() : null;
            if (thumbnail != null && !thumbnail.isEmpty()) {
                ImageLoader.with(context).load(thumbnail).into(image);
            }
            // count is captured at bind time, so each tap asks for a change from that value.
            itemView.findViewById(R.id.basketLineMinus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus stops at 1. A line is dropped only through the remove button or a
                    // dialog choice below 1.
                    if (count > 1) {
                        activity.changeQuantity(variantId, count - 1);
                    }
                }
            });
            itemView.findViewById(R.id.basketLinePlus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.changeQuantity(variantId, count + 1);
                }
            });
            quantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertHelper(context).showQuantityDialog(new QuantityCallback() {
                        @Override
                        public void onQuantitySelected(int selected) {
                            // A choice of 0 or less removes the line instead of setting a zero
                            // quantity.
                            if (selected < 1) {
                                activity.removeLine(variantId);
                            } else {
                                activity.changeQuantity(variantId, selected);
                            }
                        }
                    });
                }
            });
            itemView.findViewById(R.id.basketLineRemove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.removeLine(variantId);
                }
            });
        }
    }
}
