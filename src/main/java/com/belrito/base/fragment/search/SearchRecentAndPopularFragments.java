/*
 * Fills one list with three kinds of rows (header, term and product), held as Entry objects in
 * ProductAdapter. On creation it shows the recent searches, read from a JSON array in the app
 * preferences. While its view exists it is registered on the default EventBus, and each
 * SearchEvent replaces the rows with suggestions from either an integration JSON answer or a
 * Storefront predictive search result. addRecentSearch is the static writer of that stored list.
 * Tapping a term asks the hosting search activity to search; tapping a product shows a progress
 * dialog, fetches the product, and DeferredAction handles the outcome on the UI thread.
 */
package com.belrito.base.fragment.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.util.TextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.belrito.tasks.DeferredAction;
import app.callbacks.ProductMapper;
import app.callbacks.ProgressHolder;
import app.graphql.ShopifyRepository;
import app.model.CatalogItem;
import app.search.SearchResultParser;
import search.SearchEvent;

/**
 * What a search screen shows before it searches: the recent searches (kept in preferences under
 * "recentSearches", newest first) or, while text is typed, the suggested search terms and products
 * (SearchEvent). A term is searched for when tapped; a product opens once fetched.
 */
public class SearchRecentAndPopularFragments extends BaseFragment {

    private static final String RECENT_KEY = "recentSearches";

    public RecyclerView recyclerView;
    public ProductAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.basket_fragment_search_suggestions, container, false);
        recyclerView = root.findViewById(R.id.suggestionRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProductAdapter(this);
        recyclerView.setAdapter(adapter);
        // Recent rows are shown before any event can arrive, because registration happens only
        // afterwards, in onViewCreated.
        showRecent();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registered from view creation until onDestroyView, so events arrive only while the list
        // exists. With the default thread mode, onSearchEvent runs on the thread that posted the
        // event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
    }

    /** Lists the recent searches. */
    public void showRecent() {
        ArrayList<Entry> entries = new ArrayList<>();
        // An empty history gives no header and no rows.
        List<String> recent = recentSearches();
        if (!recent.isEmpty()) {
            entries.add(new Entry(Entry.HEADER, getString(R.string.search_recent_title)));
        }
        for (String term : recent) {
            entries.add(new Entry(Entry.TERM, term));
        }
        adapter.setEntries(entries);
    }

    /** Lists the suggestions for the typed text: Storefront predictive search, or the integration's autocomplete. */
    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        ArrayList<String> terms = new ArrayList<>();
        ArrayList<CatalogItem> products = new ArrayList<>();
        // The integration JSON takes priority. predictiveSearch is read only when json is null.
        // With neither, the entry list ends up empty and the list is cleared.
        if (event.json != null) {
            terms.addAll(SearchResultParser.parseSuggestions(event.json));
            ArrayList<CatalogItem> items = SearchResultParser.parseItems(event.json);
            // parseItems may return null, in which case no products are added.
            if (items != null) {
                products.addAll(items);
            }
        } else if (event.predictiveSearch != null) {
            List<?> queries = (List<?>) event.predictiveSearch.e("queries");
            // The null check in the loop condition skips a missing queries list. Each query's
            // "text" value is turned into a string with String.valueOf.
            for (int i = 0; queries != null && i < queries.size(); i++) {
                terms.add(String.valueOf(((q9.a_2) queries.get(i)).e("text")));
            }
            List<?> found = (List<?>) event.predictiveSearch.e("products");
            for (int i = 0; found != null && i < found.size(); i++) {
                CatalogItem item = ProductMapper.toProduct((com.shopify.buy3.b_2.e9_2) found.get(i));
                // Products that ProductMapper returns as null are left out.
                if (item != null) {
                    products.add(item);
                }
            }
        }
        ArrayList<Entry> entries = new ArrayList<>();
        // The header is added only when there is at least one term or product.
        if (!terms.isEmpty() || !products.isEmpty()) {
            entries.add(new Entry(Entry.HEADER, getString(R.string.search_suggestions_title)));
        }
        // Terms come before products, and each group keeps the order of its source.
        for (String term : terms) {
            entries.add(new Entry(Entry.TERM, term));
        }
        for (CatalogItem product : products) {
            entries.add(new Entry(Entry.PRODUCT, product));
        }
        adapter.setEntries(entries);
    }

    /** Keeps text as the newest recent search (up to CommonSearchFilterActivity.MAX_RECENT_SEARCHES of them). */
    public static void addRecentSearch(String text) {
        // Null, empty or blank text is not stored. Other text is stored as given, untrimmed.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        List<String> recent = recentSearches();
        // Removing first moves a repeated term to the front instead of listing it twice. The match
        // is exact and case-sensitive. Example: [b, a, c] plus "a" becomes [a, b, c].
        recent.remove(text);
        recent.add(0, text);
        JSONArray json = new JSONArray();
        // Only the first MAX_RECENT_SEARCHES entries are written, so once the limit is reached the
        // oldest term drops off.
        for (int i = 0; i < recent.size() && i < CommonSearchFilterActivity.MAX_RECENT_SEARCHES; i++) {
            json.put(recent.get(i));
        }
        // apply() writes to disk in the background, while reads from the same preferences see the
        // new value at once.
        BelritoApplication.instance.preferences.edit().putString(RECENT_KEY, json.toString()).apply();
    }

    static List<String> recentSearches() {
        ArrayList<String> recent = new ArrayList<>();
        try {
            // A missing key reads as "[]" and gives an empty list. On a parse failure the catch
            // below returns whatever entries were read before it.
            JSONArray json = new JSONArray(BelritoApplication.instance.preferences.getString(RECENT_KEY, "[]"));
            for (int i = 0; i < json.length(); i++) {
                recent.add(json.getString(i));
            }
        } catch (JSONException e) {
            // nothing kept
        }
        return recent;
    }

    /** Searches for term on the hosting search screen. */
    void searchFor(String term) {
        // Any host other than these two search activities ignores the tap.
        if (getActivity() instanceof IntegrationSearchFilterActivity) {
            ((IntegrationSearchFilterActivity) getActivity()).searchFor(term);
        } else if (getActivity() instanceof CommonSearchFilterActivity) {
            ((CommonSearchFilterActivity) getActivity()).searchFor(term);
        }
    }

    /** A row: a section title, a search term or a product (data). */
    public static class Entry {
        /**
         * Row kinds used by bind and onClick. data is a String for HEADER and TERM rows and a
         * CatalogItem for PRODUCT rows.
         */
        static final int HEADER = 0;
        static final int TERM = 1;
        static final int PRODUCT = 2;

        public final int type;
        public final Object data;

        Entry(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Holds the rows shown. getItemViewType is not overridden, so every kind shares one layout and
     * holders are reused across kinds.
     */
    public static class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
        public final SearchRecentAndPopularFragments fragment;
        final ArrayList<Entry> entries = new ArrayList<>();

        public ProductAdapter(SearchRecentAndPopularFragments fragment) {
            this.fragment = fragment;
        }

        /**
         * The rows are copied into this adapter's own list, so later changes to the caller's list
         * do not show. notifyDataSetChanged redraws every row.
         */
        void setEntries(List<Entry> shown) {
            entries.clear();
            entries.addAll(shown);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        @Override
        public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductHolder(this, LayoutInflater.from(fragment.getContext()).inflate(R.layout.basket_item_suggestion, parent, false));
        }

        @Override
        public void onBindViewHolder(ProductHolder holder, int position) {
            holder.bind(entries.get(position));
        }

        /** A row; a tapped product is fetched behind a loading dialog, then DeferredAction opens it. */
        public static class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ProgressHolder {
            public final ProductAdapter parent;
            public Entry entry;
            public AlertDialog dialog;
            final TextView text;

            public ProductHolder(ProductAdapter parent, View itemView) {
                super(itemView);
                this.parent = parent;
                text = itemView.findViewById(R.id.suggestionText);
                itemView.setOnClickListener(this);
            }

            void bind(Entry entry) {
                this.entry = entry;
                // A product row shows getNameIfValid, and header and term rows show their text
                // through String.valueOf. Because holders are reused across kinds, the all-caps
                // flag is set on every bind, on for headers and off for the rest.
                text.setText(entry.type == Entry.PRODUCT ? ((CatalogItem) entry.data).getNameIfValid() : String.valueOf(entry.data));
                text.setAllCaps(entry.type == Entry.HEADER);
            }

            @Override
            public void onClick(View v) {
                // Header rows do nothing when tapped.
                if (entry.type == Entry.TERM) {
                    parent.fragment.searchFor((String) entry.data);
                } else if (entry.type == Entry.PRODUCT) {
                    Activity activity = parent.fragment.getActivity();
                    // The dialog is kept on the holder so it can be handed to DeferredAction
                    // together with the fetch result.
                    dialog = TextUtil.createProgressDialog(activity);
                    dialog.show();
                    String id = ((CatalogItem) entry.data).getIdIfValid();
                    // The item's id goes through extractId and then encodeProductId before being
                    // wrapped for fetchProduct. This holder receives the outcome through
                    // ProgressHolder.onResult.
                    ShopifyRepository.fetchProduct(new q9.e_2(TextUtil.encodeProductId(TextUtil.extractId(id))), this);
                }
            }

            @Override
            public void onResult(boolean success) {
                // The fetch may answer off the main thread, so the result is posted to the UI
                // thread. getActivity() has to still return the activity at this point.
                parent.fragment.getActivity().runOnUiThread(new DeferredAction(this, dialog, success));
            }
        }
    }
}
