/*
 * Lists the Storefront's pick-up locations as radio rows and keeps one marked as chosen.
 * loadStores queries up to 50 locations through the app's graph client and turns each one into a
 * PickUpStore; the caller then puts them in items. Binding compares each store's id with
 * TextUtil.getSelectedStoreId(). A tap saves that store through TextUtil.setSelectedStore and
 * redraws every row, so only the new choice stays checked.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import app.graphql.CompletionCallback;
import app.model.Store;
import kotlin.Unit;

/**
 * The stores an order can be picked up at: a row per store with its name and address, the one
 * chosen (TextUtil.getSelectedStoreId) marked; a tap chooses another. The list is set by
 * DeferredAction (kinds 3 and 14) from loadStores.
 */
public class LocalPickUpAdapter extends RecyclerView.Adapter<LocalPickUpAdapter.StoreHolder> {

    /** A pick-up location of the Storefront; its id is its handle on the checkout page. */
    public static class PickUpStore extends Store {
        public final String name;
        public final String address;

        public PickUpStore(String id, String name, String address) {
            // id is the inherited Store field, assigned directly.
            this.id = id;
            this.name = name;
            this.address = address;
        }
    }

    public List<Store> items = new ArrayList<>();
    private final Context context;

    public LocalPickUpAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reads the Storefront's pick-up locations; callback gets true and the list of PickUpStore
     * (results[0]), or false when the call failed. It is called on the call's thread.
     */
    public static void loadStores(CompletionCallback callback) {
        // The query asks for the first 50 locations with id, name and formatted address; any
        // location beyond 50 is not listed.
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(q -> {
            q.b("locations");
            q.a.append("(first:50){edges{node{id,name,address{formatted}}}}");
        });
        ((o9.f_2) BelritoApplication.instance.getGraphClient().c(query)).e(result -> {
            n9.b_2 response = (n9.b_2) result;
            // Only a successful response that carries data yields locations; an error response or
            // missing data gives null.
            q9.a_2 locations = response instanceof n9.b_2.b_3 && ((n9.b_2.b_3) response).a.b != null
                    ? (q9.a_2) ((n9.b_2.b_3) response).a.b.e("locations") : null;
            if (locations == null) {
                // On failure the callback gets only false and no list.
                callback.onResult(false);
                return Unit.INSTANCE;
            }
            List<Store> stores = new ArrayList<>();
            for (Object edge : (List<?>) locations.e("edges")) {
                q9.a_2 node = (q9.a_2) ((q9.a_2) edge).e("node");
                q9.a_2 address = (q9.a_2) node.e("address");
                // formatted is a list of address lines joined with ", ": for example, "1 Main St"
                // and "Springfield" become "1 Main St, Springfield". A missing address gives an
                // empty string.
                List<?> lines = address == null ? null : (List<?>) address.e("formatted");
                // The id goes through String.valueOf, so a missing id becomes the text "null".
                stores.add(new PickUpStore(String.valueOf(node.e("id")), (String) node.e("name"),
                        lines == null ? "" : android.text.TextUtils.join(", ", lines)));
            }
            callback.onResult(true, stores);
            return Unit.INSTANCE;
        });
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreHolder(LayoutInflater.from(context).inflate(R.layout.checkout_item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreHolder holder, int position) {
        Store store = items.get(position);
        // A plain Store that isn't a PickUpStore shows its id as the name and an empty address.
        holder.nameText.setText(store instanceof PickUpStore ? ((PickUpStore) store).name : store.getId());
        holder.addressText.setText(store instanceof PickUpStore ? ((PickUpStore) store).address : "");
        holder.selectedButton.setChecked(store.getId().equals(TextUtil.getSelectedStoreId()));
        // The row and its radio button share one listener, so a tap on either chooses the store;
        // the full redraw unchecks the former choice.
        View.OnClickListener choose = view -> {
            TextUtil.setSelectedStore(store);
            notifyDataSetChanged();
        };
        holder.itemView.setOnClickListener(choose);
        holder.selectedButton.setOnClickListener(choose);
    }

    @Override
    public int getItemCount() {
        // The caller may set items to null, which counts as an empty list.
        return items == null ? 0 : items.size();
    }

    public static class StoreHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView addressText;
        public final RadioButton selectedButton;

        public StoreHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.checkoutStoreName);
            addressText = itemView.findViewById(R.id.checkoutStoreAddress);
            selectedButton = itemView.findViewById(R.id.checkoutStoreSelected);
        }
    }
}
