/*
 * Shows the stores of a multi-store app in a list and restarts the app on the one tapped. onCreate
 * builds the list with an empty adapter first and then requests the stores asynchronously, so the
 * screen shows nothing until the answer arrives. Each row's tap reaches selectStore through the
 * adapter's reference to this activity. selectStore writes the new store to preferences before the
 * start screen is launched, because that screen loads the store's data afresh.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callbacks.RealmQueries;
import app.callbacks2.ResponseCallback;
import app.graphql.ErrorReporter;
import app.graphql.CompletionCallback;
import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationEndpointsApi;
import io.swagger.client.model.MultiStoreDto;

/**
 * The stores of a multi-store app (GET /api/multi-stores; ResponseCallback hands them to
 * storeListAdapter). Picking one makes it the app's store and loads its data again.
 */
public class CommonMultiStoreListActivity extends BelritoBaseActivity {

    /**
     * Created in onCreate before the request is sent, so it exists whenever the answer arrives.
     */
    public StoreListAdapter storeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_store_list);
        findViewById(R.id.storeListBackButton).setOnClickListener(v -> onBackPressed());
        RecyclerView storeList = findViewById(R.id.storeList);
        storeList.setLayoutManager(new LinearLayoutManager(this));
        storeListAdapter = new StoreListAdapter(this);
        storeList.setAdapter(storeListAdapter);
        // ResponseCallback gets true with the API's result on success, and false alone on failure.
        CompletionCallback callback = new ResponseCallback(this);
        try {
            // The request is sent asynchronously, so onSuccess or onFailure is called later and
            // not during this call.
            new ApplicationEndpointsApi(BelritoApplication.instance.apiClient).getMultiStoresAsync(new ApiCallback() {
                @Override
                public void onSuccess(Object result, int statusCode, Map responseHeaders) {
                    callback.onResult(true, result);
                }

                @Override
                public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
                    // A failed request is reported and the callback is told of the failure, so the
                    // list stays empty.
                    ErrorReporter.report("", e, "Northwind", "/api/multi-stores", null);
                    callback.onResult(false);
                }

                // Upload and download progress are not used for this request and are ignored.
                @Override
                public void b(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void d(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e) {
            // Thrown when the request cannot be sent at all; it is reported and no callback runs,
            // so the list stays empty.
            ErrorReporter.report("", e, "Northwind", "/api/multi-stores", null);
        }
    }

    /**
     * Makes store the app's store (preferences "multiStoreSelectedStore", "shopDomain"), drops the
     * previous store's stored catalogue and has the start screen load its data afresh.
     */
    public void selectStore(MultiStoreDto store) {
        // The id and shop domain are written before the reset and the restart below, so the next
        // screen already reads the new store; apply() updates the preferences in memory at once
        // and writes them to disk later.
        BelritoApplication.instance.preferences.edit()
                .putString("multiStoreSelectedStore", store.getId())
                .putString("shopDomain", store.getShopDomain())
                .apply();
        // Clears the data stored for the previous store, and TextUtil's cache next, so none of it
        // shows under the new store.
        RealmQueries.resetUserData(Realm.a0(), this, BelritoApplication.instance.loggedIn, false);
        TextUtil.clearCache();
        Intent intent = new Intent(this, LiveConfigActivity.class);
        // NEW_TASK with CLEAR_TASK removes every screen of the old store from the back stack, so
        // back from the start screen cannot return to them; finish() ends this one too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** The stores, by name and domain; a tap selects one. */
    public static class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.Holder> {
        public final CommonMultiStoreListActivity activity;
        public List<MultiStoreDto> items = new ArrayList<>();

        public StoreListAdapter(CommonMultiStoreListActivity activity) {
            this.activity = activity;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_store, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            MultiStoreDto store = items.get(position);
            holder.nameView.setText(store.getName());
            holder.domainView.setText(store.getShopDomain());
            // The listener captures this row's store, and rebinding a recycled holder replaces it,
            // so a tap always selects the store shown.
            holder.itemView.setOnClickListener(v -> activity.selectStore(store));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            public final TextView domainView;

            /**
             * The row layout must contain storeName and storeDomain views.
             */
            public Holder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.storeName);
                domainView = itemView.findViewById(R.id.storeDomain);
            }
        }
    }
}
