/*
 * Lets the shopper choose where the order goes, from saved addresses or a pick-up store. onCreate
 * wires both tabs and starts loading stores, and restores the last tab by clicking its button.
 * Every onResume reads the signed-in customer's addresses with a Storefront query and fills
 * AddressAdapter on the UI thread. Deleting or defaulting an address sends a customer-address
 * mutation, and the list is read again after it. A guest has no access token, so no request is
 * made and the list stays empty.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import app.belrito.tasks.DeferredAction;
import app.callbacks.RealmQueries;
import app.callbacks2.AddressBackClickListener;
import app.callbacks2.AddressClickListener;
import app.callbacks2.DeferredActionCallback;
import app.graphql.CallbackExecutor;
import app.graphql.CustomerAddressMutation;
import app.listeners.OnClickDispatcher;
import app.model.CustomerAccount;
import io.realm.m0_2;
import kotlin.Unit;

/**
 * First step of the checkout: where the order goes. The first tab lists the signed-in customer's
 * saved addresses (a tap goes on with one, the bin deletes one, "Make default" makes one the default)
 * and adds a new one (OnClickDispatcher kind 7); the second tab lists the stores the order can be
 * picked up at, and goes on to the checkout page with the chosen one (AddressClickListener mode 0).
 * The tab last used is kept in BelritoApplication.selectedAddressTab.
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {

    /** Who opened the screen ("from" extra); "MY_ACCOUNT" when it lists the account's addresses. */
    public String fromScreen;
    public View firstTabLayout;
    public View secondTabLayout;
    public View firstTabButton;
    public View secondTabButton;
    public TextView firstTabText;
    public TextView secondTabText;
    public RecyclerView addressRecycler;
    public AddressAdapter addressAdapter;
    public RecyclerView localPickUpRecycler;
    /** Adds a new address; disabled while an address is being deleted. */
    public View actionButton;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_activity_choose_address);
        fromScreen = getIntent().getStringExtra("from");
        firstTabLayout = findViewById(R.id.checkoutAddressTabLayout);
        secondTabLayout = findViewById(R.id.checkoutPickUpTabLayout);
        firstTabButton = findViewById(R.id.checkoutAddressTabButton);
        secondTabButton = findViewById(R.id.checkoutPickUpTabButton);
        firstTabText = findViewById(R.id.checkoutAddressTabText);
        secondTabText = findViewById(R.id.checkoutPickUpTabText);
        addressRecycler = findViewById(R.id.checkoutAddressRecycler);
        localPickUpRecycler = findViewById(R.id.checkoutStoreRecycler);
        actionButton = findViewById(R.id.checkoutNewAddressButton);
        progressView = findViewById(R.id.checkoutAddressProgress);

        // Back and the first tab share one listener class, and the pick-up tab and continue button
        // another; the second argument picks what each does.
        findViewById(R.id.checkoutChooseBackButton).setOnClickListener(new AddressBackClickListener(this, 0));
        firstTabButton.setOnClickListener(new AddressBackClickListener(this, 1));
        secondTabButton.setOnClickListener(new AddressClickListener(this, 1));
        findViewById(R.id.checkoutPickUpContinueButton).setOnClickListener(new AddressClickListener(this, 0));
        actionButton.setOnClickListener(new OnClickDispatcher(this));

        addressAdapter = new AddressAdapter(this);
        addressRecycler.setLayoutManager(new LinearLayoutManager(this));
        addressRecycler.setAdapter(addressAdapter);
        localPickUpRecycler.setLayoutManager(new LinearLayoutManager(this));
        localPickUpRecycler.setAdapter(new LocalPickUpAdapter(this));
        // The stores load in the background, and their answer is handed back to this screen.
        LocalPickUpAdapter.loadStores(new DeferredActionCallback(this));

        (BelritoApplication.instance.selectedAddressTab == 1 ? secondTabButton : firstTabButton).performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The addresses are read on every resume, so an address added or edited on another screen
        // shows on return.
        refreshAddresses();
    }

    public void selectTab(View button, TextView text) {
        button.setBackgroundColor(ContextCompat.getColor(this, R.color.checkout_tab_selected));
        text.setTextColor(ContextCompat.getColor(this, R.color.checkout_tab_selected_text));
    }

    public void deselectTab(View button, TextView text) {
        button.setBackgroundColor(ContextCompat.getColor(this, R.color.checkout_tab_unselected));
        text.setTextColor(ContextCompat.getColor(this, R.color.checkout_tab_unselected_text));
    }

    /**
     * Goes on to a step of the checkout; "review": the order is reviewed and paid on the checkout
     * page, with the chosen pick-up store (CommonPickUpActivity).
     */
    public void goToStep(String step) {
        // Nothing happens for another step, or while no pick-up store is selected.
        if ("review".equals(step) && TextUtil.getSelectedStoreId() != null) {
            startActivity(new Intent(this, CommonPickUpActivity.class));
        }
    }

    /** Reads the signed-in customer's saved addresses again; a guest has none. */
    public void refreshAddresses() {
        String token = accessToken();
        if (token == null) {
            // A guest gets an empty list at once, without a request or the progress view.
            showAddresses(new ArrayList<>());
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // Asks for the customer behind the token: the default address's id and up to 250 addresses
        // with their fields.
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(q -> {
            q.b("customer");
            q.a.append("(customerAccessToken:");
            q9.g_2.a(q.a, token);
            q.a.append("){defaultAddress{id},addresses(first:250){edges{node{id,formattedArea,company,address1,countryCodeV2,address2,")
                    .append("city,province,country,firstName,lastName,name,phone,zip}}}}");
        });
        ((o9.f_2) BelritoApplication.instance.getGraphClient().c(query)).e(result -> {
            n9.b_2 response = (n9.b_2) result;
            // Addresses are read only when the response is an n9.b_2.b_3 whose data is non-null;
            // any other answer gives an empty list and no default.
            q9.a_2 customer = response instanceof n9.b_2.b_3 && ((n9.b_2.b_3) response).a.b != null
                    ? (q9.a_2) ((n9.b_2.b_3) response).a.b.e("customer") : null;
            List<com.shopify.buy3.b_2.g6_2> addresses = new ArrayList<>();
            if (customer != null) {
                for (Object edge : (List<?>) ((q9.a_2) customer.e("addresses")).e("edges")) {
                    addresses.add((com.shopify.buy3.b_2.g6_2) ((q9.a_2) edge).e("node"));
                }
            }
            com.shopify.buy3.b_2.g6_2 defaultAddress = customer == null ? null : (com.shopify.buy3.b_2.g6_2) customer.e("defaultAddress");
            // The answer arrives off the UI thread; the adapter is changed only on it.
            runOnUiThread(() -> {
                addressAdapter.defaultId = defaultAddress == null ? null : defaultAddress.getId();
                showAddresses(addresses);
            });
            // The callback is a Kotlin function, so it returns Unit.
            return Unit.INSTANCE;
        });
    }

    private void showAddresses(List<com.shopify.buy3.b_2.g6_2> addresses) {
        progressView.setVisibility(View.GONE);
        // Re-enables the add button that deleteAddress disabled, whatever the answer was.
        actionButton.setEnabled(true);
        addressAdapter.items = addresses;
        addressAdapter.notifyDataSetChanged();
    }

    /** The signed-in customer's access token; null for a guest. */
    static String accessToken() {
        CustomerAccount account = RealmQueries.findFirstAppSettings(m0_2.a0());
        // The guest flag wins over a stored account, so a guest never sends a token.
        return account == null || BelritoApplication.instance.isGuest ? null : account.getAccessToken();
    }

    /**
     * The saved addresses: a tap goes on to the checkout with one, its bin deletes it (DeferredAction kind 4),
     * its default control makes it the customer's default address.
     */
    public static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {
        public final CommonChooseAdressActivity activity;
        public List<com.shopify.buy3.b_2.g6_2> items = new ArrayList<>();
        /** The id of the customer's default address. */
        public q9.e_2 defaultId;

        public AddressAdapter(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }

        @Override
        public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            return new AddressHolder(LayoutInflater.from(context).inflate(R.layout.checkout_item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(AddressHolder holder, int position) {
            com.shopify.buy3.b_2.g6_2 address = items.get(position);
            holder.nameText.setText(address.v());
            holder.addressText.setText(activity.getString(R.string.checkout_address_line, address.n(),
                    address.y(), address.p(), address.r()));
            holder.itemView.setOnClickListener(view -> {
                // The edit screen comes from TextUtil.getActivityClass and gets the address;
                // "fromAccount" is true only when this screen was opened from the account.
                Intent intent = new Intent(activity, TextUtil.getActivityClass("checkout", false));
                intent.putExtra("from", "addressEdit");
                intent.putExtra("address", address);
                intent.putExtra("fromAccount", "MY_ACCOUNT".equals(activity.fromScreen));
                activity.startActivity(intent);
            });
            holder.deleteButton.setOnClickListener(view -> deleteAddress(address));
            boolean isDefault = address.getId().equals(defaultId);
            holder.defaultButton.setText(isDefault ? R.string.checkout_default_address : R.string.checkout_make_default_address);
            // The default address's control is disabled, so it can't be made default again.
            holder.defaultButton.setEnabled(!isDefault);
            holder.defaultButton.setOnClickListener(view -> makeDefault(address));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /** Deletes the saved address from the customer's addresses; the list is read again after it. */
        private void deleteAddress(com.shopify.buy3.b_2.g6_2 address) {
            activity.actionButton.setEnabled(false);
            activity.progressView.setVisibility(View.VISIBLE);
            com.shopify.buy3.b_2.w7_2 mutation = com.shopify.buy3.b_2.a(TextUtil.getQueryContext(),
                    new CustomerAddressMutation(address.getId(), accessToken()));
            CallbackExecutor.enqueue(mutation, (success, args) ->
                    activity.runOnUiThread(new DeferredAction(this, success, args)));
        }

        /** Makes the saved address the customer's default; the list is read again after it. */
        private void makeDefault(com.shopify.buy3.b_2.g6_2 address) {
            activity.progressView.setVisibility(View.VISIBLE);
            com.shopify.buy3.b_2.w7_2 mutation = com.shopify.buy3.b_2.a(TextUtil.getQueryContext(),
                    new CustomerAddressMutation(accessToken(), address.getId()));
            // The list is read again whether the mutation succeeded or not; the progress view
            // stays up until it arrives.
            CallbackExecutor.enqueue(mutation, (success, args) -> activity.runOnUiThread(activity::refreshAddresses));
        }

        public static class AddressHolder extends RecyclerView.ViewHolder {
            public final TextView nameText;
            public final TextView addressText;
            public final View deleteButton;
            public final TextView defaultButton;

            public AddressHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.checkoutAddressName);
                addressText = itemView.findViewById(R.id.checkoutAddressText);
                deleteButton = itemView.findViewById(R.id.checkoutAddressDelete);
                defaultButton = itemView.findViewById(R.id.checkoutAddressDefault);
            }
        }
    }
}
