/*
 * Builds the home showcase as an outer vertical list. Each row is either a showcase header (an
 * AppConfig) or one group (a ProductGroup), and a group row holds a horizontal inner list of tiles
 * drawn by TileAdapter. Binding a PRODUCT_GROUP that has no product items starts a product load
 * for its collection, after which every row is redrawn. The requested set is shared by all rows,
 * so each group id is loaded at most once per adapter. A countdown row uses its holder as a
 * Runnable that posts itself on the row's view every second until the end time is reached.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.util.ShowcaseActionHelper;
import com.belrito.base.util.ShowcaseNavigator;
import com.belrito.base.util.TextUtil;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.ActionClickListener;
import app.callbacks.RealmQueries;
import app.callbacks.ScrollInterceptListener;
import app.callbacks.ShowcaseClickListener;
import app.callbacks2.ResultForwarder;
import app.graphql.ShopifyRepository;
import app.model.AppConfig;
import app.model.CatalogItem;
import app.model.ProductGroup;
import app.model.ShowcaseItem;
import app.model.Snapshot;
import imageloader.ImageLoader;
import io.realm.Realm;

/**
 * The showcase item views: one row per showcase group, drawn by its type (BANNER images,
 * PRODUCT_GROUP products of its collection with "see all", SHOWCASE_COUNTDOWNTIMER, DISCOUNT
 * codes, TITLE), and one header row per showcase (its title and description, a scan button, and
 * for a showcase of tabs a tap that opens it). Item taps go to the ShowcaseActionHelper, "see all"
 * to a ShowcaseNavigator.
 */
public class ShowcaseAdapter extends RecyclerView.Adapter<ShowcaseAdapter.GroupHolder> {
    public final Activity activity;
    public final ShowcaseActionHelper helper;
    /** A ProductGroup, or the AppConfig whose header row it is. */
    public final List<Object> rows;
    /** Ids of the product groups whose products were asked for, so each is loaded once. */
    private final Set<String> requested = new HashSet<>();

    /**
     * rows is kept by reference, so the caller's later changes show after a notify.
     */
    public ShowcaseAdapter(Activity activity, ShowcaseActionHelper helper, List<Object> rows) {
        this.activity = activity;
        this.helper = helper;
        this.rows = rows;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so any holder may be bound as a header at one time and as a
        // group at another.
        return new GroupHolder(LayoutInflater.from(activity).inflate(R.layout.home_item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        Object row = rows.get(position);
        // Any row that is not an AppConfig is cast to ProductGroup; a row of another type would
        // throw ClassCastException here.
        if (row instanceof AppConfig) {
            holder.bindHeader((AppConfig) row);
        } else {
            holder.bindGroup((ProductGroup) row);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Fills a product group with up to itemCount products of its collection: the products are
     * stored, the group's placeholder items are replaced by one item per product (ResultForwarder
     * posts DeferredAction), and the rows are drawn again.
     */
    private void loadProducts(final ProductGroup group) {
        // Added before the request starts, so a rebind while it runs does not send it again. The
        // id is never removed, so a failed load is not retried by this adapter.
        requested.add(group.id);
        final ArrayList<CatalogItem> collected = new ArrayList<>();
        final HashMap<ProductGroup, Object> loaded = new HashMap<>();
        Snapshot settings = new Snapshot();
        settings.owner = group;
        // Page size is the group's itemCount when set; otherwise it is the app-wide page size from
        // TextUtil.
        settings.size = group.itemCount != null ? group.itemCount : TextUtil.getPageSize();
        ShopifyRepository.loadMoreAutomaticProducts(new AtomicBoolean(false), collected, loaded, success -> {
            // The collected products are saved before success is looked at, so whatever was
            // gathered is stored even on failure.
            RealmQueries.saveProductListMergingIds(collected);
            // Only when the load recorded this group in loaded does the forwarder run. Its
            // completion calls notifyDataSetChanged, which rebinds every row, not just this
            // group's.
            if (loaded.containsKey(group)) {
                new ResultForwarder(loaded, saved -> notifyDataSetChanged()).onResult(success, new Object[0]);
            }
        }, settings, new io.realm.RealmList(), null);
    }

    /**
     * Null counts as shown in both flags. For example, hidden null and active null is shown;
     * hidden TRUE, or active FALSE, is not.
     */
    private static boolean isShown(ShowcaseItem item) {
        return !Boolean.TRUE.equals(item.hidden) && !Boolean.FALSE.equals(item.active);
    }

    /**
     * One outer row. It is also the Runnable that ticks its countdown; the tick is posted on
     * itemView, so removeCallbacks(this) can cancel it.
     */
    public class GroupHolder extends RecyclerView.ViewHolder implements Runnable {
        public final TextView title;
        public final TextView description;
        public final Button button;
        public final TextView countdown;
        public final RecyclerView items;
        /**
         * The countdown's end in epoch milliseconds. countdownDays says whether days are split off
         * from hours.
         */
        private long countdownEnd;
        private boolean countdownDays;

        public GroupHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.groupTitle);
            description = itemView.findViewById(R.id.groupDescription);
            button = itemView.findViewById(R.id.groupButton);
            countdown = itemView.findViewById(R.id.groupCountdown);
            items = itemView.findViewById(R.id.groupItems);
            // The inner tile list scrolls horizontally, and touches on it go through a
            // ScrollInterceptListener built with the helper.
            items.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            items.addOnItemTouchListener(new ScrollInterceptListener(helper));
        }

        /**
         * Uses the first of showcase.groups, so an empty groups list throws
         * IndexOutOfBoundsException.
         */
        void bindHeader(AppConfig showcase) {
            ProductGroup first = showcase.groups.get(0);
            show(title, showcase.title);
            show(description, showcase.description);
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.home_scan);
            // The scan button and the tab tap both act on the first group, passing 1 and 0
            // respectively as the last argument.
            button.setOnClickListener(new ShowcaseClickListener((ViewGroup) itemView, first, 1));
            // A showcase of tabs is shown on its own screen.
            if (showcase.names != null && !showcase.names.isEmpty()) {
                itemView.setOnClickListener(new ShowcaseClickListener((ViewGroup) itemView, first, 0));
            }
        }

        void bindGroup(final ProductGroup group) {
            // The group title shows only when showTitle is TRUE; null counts as off.
            show(title, Boolean.TRUE.equals(group.showTitle) ? group.title : null);
            show(description, group.description);
            List<ShowcaseItem> shown = new ArrayList<>();
            if (group.items != null) {
                for (ShowcaseItem item : group.items) {
                    if (isShown(item)) {
                        shown.add(item);
                    }
                }
            }
            // A null type becomes "", which falls through to the default branch and is drawn like
            // a banner.
            String type = group.type == null ? "" : group.type;
            switch (type) {
                case "PRODUCT_GROUP": {
                    List<ShowcaseItem> products = new ArrayList<>();
                    for (ShowcaseItem item : shown) {
                        // Only items with a shopifyId are treated as products; any other item in a
                        // product group is dropped.
                        if (item.shopifyId != null) {
                            products.add(item);
                        }
                    }
                    // A load is requested only when there are no product items, the group has a
                    // collection, and this group id was not requested before.
                    if (products.isEmpty() && !TextUtils.isEmpty(group.collectionId) && !requested.contains(group.id)) {
                        loadProducts(group);
                    }
                    // The button appears only for groups with a collection. Its label is the
                    // group's buttonText, or the default "see all" text when that is empty.
                    if (!TextUtils.isEmpty(group.collectionId)) {
                        button.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(group.buttonText)) {
                            button.setText(R.string.home_see_all);
                        } else {
                            button.setText(group.buttonText);
                        }
                        button.setOnClickListener(v -> new ShowcaseNavigator(activity, group.showcaseId).seeAll(group));
                    }
                    // A new inner adapter is made on every bind.
                    items.setAdapter(new TileAdapter(group, products));
                    break;
                }
                case "SHOWCASE_COUNTDOWNTIMER":
                    // Cancels any tick this holder posted for an earlier bind, so a recycled row
                    // never runs two timers at once.
                    itemView.removeCallbacks(this);
                    if (group.countdownEndDate != null) {
                        // DateTime.parse reads an ISO 8601 string; a value it cannot parse throws.
                        countdownEnd = DateTime.parse(group.countdownEndDate).getMillis();
                        countdownDays = Boolean.TRUE.equals(group.showCountdownDays);
                        if (group.countdownColor != null) {
                            // Color.parseColor accepts forms such as "#RRGGBB"; an invalid value
                            // throws IllegalArgumentException.
                            countdown.setTextColor(Color.parseColor(group.countdownColor));
                        }
                        countdown.setVisibility(View.VISIBLE);
                        // Calling run directly shows the time at once and starts the one-second
                        // ticks.
                        run();
                    }
                    // The row tap goes to the helper with 6 as the last argument, whether or not
                    // an end date is set.
                    itemView.setOnClickListener(new ActionClickListener(helper, group, 6));
                    break;
                case "TITLE":
                    break;
                default:
                    // BANNER and DISCOUNT show their items.
                    items.setAdapter(new TileAdapter(group, shown));
                    break;
            }
        }

        /** Shows the time left to the countdown's end, and again every second until it is reached. */
        @Override
        public void run() {
            // The remaining milliseconds are turned into whole seconds and clamped at 0. For
            // example, 90061 s with countdownDays gives days 1, hours 90061/3600 = 25 % 24 = 1,
            // minutes 1501 % 60 = 1, seconds 1, shown as "1:01:01:01". Without days the same value
            // shows as "25:01:01".
            long left = Math.max(0, (countdownEnd - System.currentTimeMillis()) / 1000);
            long hours = countdownDays ? left / 3600 % 24 : left / 3600;
            String time = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, left / 60 % 60, left % 60);
            countdown.setText(countdownDays ? (left / 86400) + ":" + time : time);
            // A new tick is posted only while time remains, so the display stops at 00:00:00 and
            // the timer ends.
            if (left > 0) {
                itemView.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space in the layout.
     */
    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** The items of one group: banner images, products or discount codes. */
    public class TileAdapter extends RecyclerView.Adapter<TileHolder> {
        public final ProductGroup group;
        public final List<ShowcaseItem> items;

        public TileAdapter(ProductGroup group, List<ShowcaseItem> items) {
            this.group = group;
            this.items = items;
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TileHolder(LayoutInflater.from(activity).inflate(R.layout.home_item_tile, parent, false));
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            final ShowcaseItem item = items.get(position);
            // A DISCOUNT tile hides the image and shows a copy button. It returns early, so none
            // of the image or product setup below runs.
            if ("DISCOUNT".equals(item.type)) {
                holder.image.setVisibility(View.GONE);
                show(holder.title, item.title);
                show(holder.subtitle, item.discountCode);
                holder.button.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.buttonText)) {
                    holder.button.setText(R.string.home_copy_code);
                } else {
                    holder.button.setText(item.buttonText);
                }
                holder.button.setOnClickListener(v -> copyCode(item.discountCode));
                return;
            }
            // A tile starts from the item's own image and title. In a PRODUCT_GROUP, the stored
            // product found by shopifyId replaces both when it exists.
            String image = item.image != null ? item.image.getUrl() : null;
            String name = item.title;
            String price = null;
            if ("PRODUCT_GROUP".equals(group.type)) {
                CatalogItem product = RealmQueries.findProductById(Realm.a0(), item.shopifyId);
                if (product != null) {
                    image = product.getThumbnailIfValid();
                    name = product.getNameIfValid();
                    // Price shows only when showPrice is TRUE. Otherwise the subtitle falls back
                    // to the item's own subtitle.
                    price = Boolean.TRUE.equals(group.showPrice) ? product.formatPrice() : null;
                }
            }
            // The placeholder is set first, so a recycled tile never keeps the previous tile's
            // image while the new one loads or when there is none.
            holder.image.setImageResource(R.drawable.home_placeholder);
            if (!TextUtils.isEmpty(image)) {
                ImageLoader.with(activity).load(image).into(holder.image);
            }
            show(holder.title, name);
            show(holder.subtitle, price != null ? price : item.subtitle);
            // The button is hidden because only discount tiles use it.
            holder.button.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> helper.openItem(item, group));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private void copyCode(String code) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is used both as the clip's label and as its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(code, code));
        Toast.makeText(activity, activity.getString(R.string.home_code_copied, code), Toast.LENGTH_SHORT).show();
    }

    public static class TileHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView subtitle;
        public final Button button;

        public TileHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.tileImage);
            title = itemView.findViewById(R.id.tileTitle);
            subtitle = itemView.findViewById(R.id.tileSubtitle);
            button = itemView.findViewById(R.id.tileButton);
        }
    }
}
