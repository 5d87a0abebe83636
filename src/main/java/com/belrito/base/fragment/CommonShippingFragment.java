/*
 * Runs the shipping step of checkout and the account address form from one layout. onViewCreated
 * binds the views and wires the continue button, country picker, email field and address
 * suggestions, then ends with retryLoad, whose country answer leads to loadCheckout filling the
 * form. On continue, readForm either yields a MailingAddressInput or shows a warning and yields
 * null. A valid address goes either to the checkout through updateShippingAddress, with the rate
 * then set through selectShippingRate, submitShipping and updateShippingLine, or to the customer
 * through createAddress or updateAddress. shippingInput keeps the last address read so retryUpdate
 * can resend it, and fillingSuggestion must be raised around any text the code writes into the
 * address field.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.util.TextUtil;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.hbb20.CountryCodePicker;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

import app.belrito.tasks.DeferredAction;
import app.callback.CallbackDispatcher;
import app.callback2.BackgroundTask;
import app.callback2.CheckoutStateTask;
import app.callback2.CountryPickerCallback;
import app.callback2.DataLoadRunnable;
import app.callback2.ShippingActionRunnable;
import app.callback2.ShippingCallback;
import app.callback2.ShippingErrorTask;
import app.callback2.ShippingOptionCallback;
import app.callback2.ShippingRunnable;
import app.callback2.ShippingStepRunnable;
import app.callback2.ShippingUiTask;
import app.callback2.ShippingWebViewClient;
import app.callbacks.RealmQueries;
import app.callbacks2.ResponseCallback;
import app.graphql.StorefrontCallback;
import app.graphql.CallbackExecutor;
import app.graphql.CheckoutResponseHandler;
import app.model.CustomerAccount;
import app.model.StoreConfig;
import app.models.CountryRegionAdapter;
import app.tracking.TaskDispatcher;
import app.ui.click.ClickDispatcher;
import events.ReviewEvent;
import io.realm.m0_2;
import kotlin.Unit;
import model.CountryInfo;

/**
 * The shipping step of the checkout (hosted by CommonCheckoutActivity), and the address form of the
 * account's addresses. The form is filled from a saved address or the checkout's address and the
 * stored email; the country picker offers the countries the shop ships to, Places suggestions
 * fill the address. Continue (ClickDispatcher kind 28) sends the address to the checkout, then the
 * first shipping rate is chosen and the hosting screen is told the step is done
 * (ReviewEvent "shipping"). In the account's form the address is saved to the customer instead.
 * When the store offers local pick-up, its stores are listed and the checkout page can be run in
 * the web view with pick-up chosen (ShippingWebViewClient).
 */
public class CommonShippingFragment extends BaseFragment {

    /** What the form is for: "addressCreate", "addressEdit" or a plain checkout step (the "from" argument). */
    public static final class AddressState {
        /**
         * Held as passed; it is null when there was no "from" argument, and retryUpdate then takes
         * the update path, since only "addressCreate" selects createAddress.
         */
        public final String mode;

        public AddressState(String mode) {
            this.mode = mode;
        }
    }

    /** The screen this fragment was last shown in; kept for answers that come after it left. */
    public Activity attachedActivity;
    public AddressState addressState;
    /** Set when the store sells to signed-in customers only. */
    public boolean requiresLogin;

    public TextView continueButton;
    public EditText emailEditText;
    public EditText nameEditText;
    public EditText companyEditText;
    public EditText addressEditText;
    public EditText address2EditText;
    public EditText cityEditText;
    public AutoCompleteTextView provinceEditText;
    public EditText zipEditText;
    public EditText phoneEditText;
    public TextView countryTextView;
    public CountryCodePicker countryCodePicker;
    /**
     * readForm treats a null or empty code as a missing country, sends it as the address's
     * country, and uses it with CountryInfo to decide whether a province is required.
     */
    public String countryCode;
    public String countryName;

    /** The saved address the form was opened for (edited or sent to the checkout); null for a new one. */
    public com.shopify.buy3.b_2.g6_2 addressInput;
    /** Set once the checkout has the email of the form (EmailUpdateCallback). */
    public boolean emailUpdated;

    public RecyclerView localPickUpRecycler;
    public View webViewLayout;
    public WebView checkoutWebView;
    /** Set while the checkout page in the web view goes on by itself to the pick-up step. */
    public boolean autoProceed;

    /**
     * Holds one inflated row per suggestion; it is emptied before every request, again when an
     * answer arrives, and when a suggestion is chosen.
     */
    private LinearLayout placesLayout;
    private TextView shippingRateText;
    private View pickUpLayout;
    private PlacesClient placesClient;
    /** The address last sent to the checkout, kept for a retry. */
    private com.shopify.buy3.b_2.j6_2 shippingInput;
    /** Set while the form is filled by the app (a suggestion, a saved address), so no suggestions are asked. */
    private boolean fillingSuggestion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.checkout_fragment_shipping, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // attachedActivity is set first because isAccountCheckout, used further down to hide the
        // email and to gate pick-up, casts it.
        attachedActivity = getActivity();
        // A missing arguments bundle becomes an empty one, so the lookups below give null instead
        // of failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        addressState = new AddressState(args.getString("from"));
        // Null when no address was passed, which makes loadCheckout fall back to the checkout's
        // own shipping address.
        addressInput = (com.shopify.buy3.b_2.g6_2) args.getSerializable("address");
        StoreConfig store = RealmQueries.findFirstAppSettingsRecord(m0_2.a0());
        // With no settings record stored, login is not required.
        requiresLogin = store != null && !store.guestCheckout;

        continueButton = view.findViewById(R.id.checkoutContinueButton);
        emailEditText = view.findViewById(R.id.checkoutEmailEdit);
        nameEditText = view.findViewById(R.id.checkoutNameEdit);
        companyEditText = view.findViewById(R.id.checkoutCompanyEdit);
        addressEditText = view.findViewById(R.id.checkoutAddressEdit);
        address2EditText = view.findViewById(R.id.checkoutAddress2Edit);
        cityEditText = view.findViewById(R.id.checkoutCityEdit);
        provinceEditText = view.findViewById(R.id.checkoutProvinceEdit);
        zipEditText = view.findViewById(R.id.checkoutZipEdit);
        phoneEditText = view.findViewById(R.id.checkoutPhoneEdit);
        countryTextView = view.findViewById(R.id.checkoutCountryText);
        countryCodePicker = view.findViewById(R.id.checkoutCountryPicker);
        placesLayout = view.findViewById(R.id.checkoutPlacesLayout);
        shippingRateText = view.findViewById(R.id.checkoutRateText);
        pickUpLayout = view.findViewById(R.id.checkoutPickUpLayout);
        localPickUpRecycler = view.findViewById(R.id.checkoutPickUpRecycler);
        webViewLayout = view.findViewById(R.id.checkoutWebViewLayout);
        checkoutWebView = view.findViewById(R.id.checkoutWebView);

        continueButton.setOnClickListener(new ClickDispatcher(this));
        countryCodePicker.setOnCountryChangeListener(new CountryPickerCallback(this, 0));
        // The email is only part of the checkout; an address of the account has none.
        emailEditText.setVisibility(isAccountCheckout() ? View.GONE : View.VISIBLE);
        // Only the Done action sends the email; returning false leaves the event unconsumed, so
        // the field's default Done handling still runs.
        emailEditText.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                updateEmail();
            }
            return false;
        });
        placesClient = Places.createClient(getBaseActivity());
        // One session token is kept on the application object and created only once, so every
        // suggestion request from any instance of this fragment uses the same session.
        if (BelritoApplication.instance.autocompleteSessionToken == null) {
            BelritoApplication.instance.autocompleteSessionToken = AutocompleteSessionToken.newInstance();
        }
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Text the code writes (a chosen suggestion, a loaded address) is skipped;
                // otherwise filling the field would list suggestions for it again.
                if (!fillingSuggestion) {
                    suggestAddresses(text.toString());
                }
            }
        });

        // JavaScript is turned on for the checkout page that startPickUp loads here, and
        // ShippingWebViewClient receives that page's navigation.
        checkoutWebView.getSettings().setJavaScriptEnabled(true);
        checkoutWebView.setWebViewClient(new ShippingWebViewClient(this));
        // Pick-up is offered only in the checkout, never in the account form, and only when the
        // stored settings say so; Boolean.TRUE.equals treats a null flag as off.
        if (!isAccountCheckout() && store != null && Boolean.TRUE.equals(store.pickupEnabled)) {
            pickUpLayout.setVisibility(View.VISIBLE);
            localPickUpRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
            localPickUpRecycler.setAdapter(new LocalPickUpAdapter(getBaseActivity()));
            view.findViewById(R.id.checkoutPickUpButton).setOnClickListener(v -> startPickUp());
            LocalPickUpAdapter.loadStores(new ResponseCallback(this));
        }
        // Runs last so that its answer finds every view already bound.
        retryLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed along with the view, so checkoutWebView must not be used again
        // after this.
        checkoutWebView.destroy();
    }

    private boolean isAccountCheckout() {
        // The cast means this fragment can only be hosted by a CommonCheckoutActivity; any other
        // host throws ClassCastException here.
        return ((CommonCheckoutActivity) attachedActivity).isAccountCheckout;
    }

    // ---- Loading

    /** Asks the Storefront for the countries the shop ships to (ShippingCallback mode 0), then loads the checkout. */
    public void retryLoad() {
        // The query selects nothing but shop.shipsToCountries.
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(q -> {
            q.b("shop");
            q.a.append("{shipsToCountries}");
        });
        ShippingCallback callback = new ShippingCallback(this, 0);
        ((o9.f_2) BelritoApplication.instance.getGraphClient().c(query)).e(result -> {
            n9.b_2 response = (n9.b_2) result;
            // Only a success answer that carries data yields the shop; an error answer or missing
            // data gives null, and the callback then gets success false with a null argument.
            Object shop = response instanceof n9.b_2.b_3 && ((n9.b_2.b_3) response).a.b != null
                    ? ((n9.b_2.b_3) response).a.b.e("shop") : null;
            callback.onResult(shop != null, new Object[]{shop});
            // The listener is a Kotlin function type, so it has to return Unit.
            return Unit.INSTANCE;
        });
    }

    /**
     * The countries are known (a comma list of codes): the picker offers only those, and the form
     * is filled with the stored email and the address it was opened for, else the checkout's one.
     */
    public void loadCheckout(String countryList) {
        countryCodePicker.setCustomMasterCountries(countryList);
        // The flag stays raised for the whole fill so that the address text written by the tasks
        // below asks for no suggestions; it is lowered at the end.
        fillingSuggestion = true;
        // The same task runs first with shippingInput, which is null on the first load, and then
        // with the address chosen below.
        new BackgroundTask(this, shippingInput).run();
        com.shopify.buy3.b_2.n1_2 checkout = BelritoApplication.instance.checkout;
        // A passed address wins; without one the checkout's shippingAddress is used, and with no
        // checkout either the address stays null.
        com.shopify.buy3.b_2.g6_2 address = addressInput != null || checkout == null ? addressInput
                : (com.shopify.buy3.b_2.g6_2) checkout.e("shippingAddress");
        if (address != null) {
            new BackgroundTask(this, address).run();
        } else {
            // Without any address the form is left for typing, and only CountryPickerCallback is
            // run.
            new CountryPickerCallback(this, 0).c();
        }
        fillingSuggestion = false;
    }

    // ---- Places suggestions

    /** Lists the Places suggestions for the typed address under the field; a tap fills the form. */
    private void suggestAddresses(String typed) {
        placesLayout.removeAllViews();
        // Old rows are already cleared, so text shorter than three characters after trimming
        // leaves the list empty; for example "12 " trims to "12" and sends no request.
        if (typed.trim().length() < 3) {
            return;
        }
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setQuery(typed)
                .setSessionToken(BelritoApplication.instance.autocompleteSessionToken)
                .build();
        placesClient.findAutocompletePredictions(request).addOnSuccessListener(response -> {
            // Cleared again on arrival, because answers to earlier, shorter queries can come after
            // later typing; whichever answer arrives last is the one left on screen.
            placesLayout.removeAllViews();
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                TextView row = (TextView) LayoutInflater.from(getBaseActivity())
                        .inflate(R.layout.checkout_item_place, placesLayout, false);
                row.setText(prediction.getFullText(null));
                row.setOnClickListener(v -> choosePlace(prediction));
                placesLayout.addView(row);
            }
        });
    }

    /** The street of the suggestion goes into the address field; CallbackDispatcher fills the rest. */
    private void choosePlace(AutocompletePrediction prediction) {
        placesLayout.removeAllViews();
        String text = prediction.getFullText(null).toString();
        fillingSuggestion = true;
        // Only the part before the first comma is kept, so "5 Main St, Springfield" gives "5 Main
        // St"; the flag around setText keeps the watcher from asking for suggestions for it.
        addressEditText.setText(text.contains(",") ? text.substring(0, text.indexOf(',')) : text);
        fillingSuggestion = false;
        // Only the ID and ADDRESS_COMPONENTS fields are requested, so the returned Place carries
        // no other data.
        placesClient.fetchPlace(FetchPlaceRequest.newInstance(prediction.getPlaceId(),
                Arrays.asList(Place.Field.ID, Place.Field.ADDRESS_COMPONENTS)))
                .addOnSuccessListener(new CallbackDispatcher(this));
    }

    // ---- Country

    public void setRegionAdapter(CountryRegionAdapter adapter) {
        provinceEditText.setAdapter(adapter);
    }

    /** Selects the country in the picker, which updates the regions and the country's label. */
    public void setSelectedCountry(CountryInfo country) {
        countryCodePicker.setCountryForNameCode(country.code);
    }

    // ---- Continue (ClickDispatcher kind 28)

    /** The store's web checkout runs the whole checkout (integration stores). */
    public void startIntegrationCheckout() {
        // ShippingUiTask mode 1 runs before the screen is left, just as it does before the login
        // screen and before the last-name warning in readForm.
        new ShippingUiTask(this, 1).run();
        startActivity(new Intent(getBaseActivity(), CommonWebCheckoutActivity.class));
        // The checkout screen is finished, so going back from the web checkout does not land on
        // it.
        requireActivity().finish();
    }

    /** Signing in comes first; the login then goes on with the checkout (LoginRunnable mode 0). */
    public void openLogin(String from) {
        new ShippingUiTask(this, 1).run();
        Intent intent = new Intent(getBaseActivity(), CommonLoginActivity.class);
        intent.putExtra("redirectType", "checkout");
        intent.putExtra("from", from);
        startActivity(intent);
    }

    /** Sends the address typed in the form to the checkout, once the required fields are filled. */
    public void openAddressForm() {
        com.shopify.buy3.b_2.j6_2 input = readForm();
        if (input == null) {
            return;
        }
        // Kept so that updateShippingAddress and any later retryUpdate send this same address.
        shippingInput = input;
        // The email is sent here as well unless the checkout already took it; updateEmail itself
        // returns early for account forms, for a missing checkout and for an invalid email.
        if (!emailUpdated) {
            updateEmail();
        }
        String email = emailEditText.getText().toString().trim();
        // The runnable gets mode 4 when connected and 0 when not, the same online or offline split
        // used in selectShippingRate and submitShipping.
        new ShippingStepRunnable(this, email, isOnline() ? 4 : 0).run();
    }

    /**
     * Goes on with the address shown: a saved address a signed-in customer edited ("addressEdit")
     * is saved first (updateAddress, then ShippingRateTask sends it on); any other is sent as it is.
     */
    public void continueWithAddress(String mode) {
        // All three must hold: the edit mode, an address to edit and a signed-in customer; a guest
        // editing a checkout address falls through to openAddressForm.
        if ("addressEdit".equals(mode) && addressInput != null && accessToken() != null) {
            updateAddress();
        } else {
            openAddressForm();
        }
    }

    /** Adds the form's address to the signed-in customer's addresses (ShippingRateTask mode 1). */
    public void createAddress() {
        com.shopify.buy3.b_2.j6_2 input = readForm();
        if (input == null) {
            return;
        }
        String token = accessToken();
        // The access token and the input's own fields are written into the arguments, and only the
        // new address's id and any customerUserErrors are selected in the answer.
        com.shopify.buy3.b_2.w7_2 mutation = com.shopify.buy3.b_2.a(TextUtil.getQueryContext(), m -> {
            m.b("customerAddressCreate");
            m.a.append("(customerAccessToken:");
            q9.g_2.a(m.a, String.valueOf(token));
            m.a.append(",address:");
            input.a(m.a);
            m.a.append("){customerAddress{id},customerUserErrors{code,field,message}}");
        });
        // The stored account goes along with the callback, which uses mode 0.
        CallbackExecutor.enqueue(mutation, new ShippingOptionCallback(this, account(), 0));
    }

    /** Saves the form's values to the saved address it was opened for (DataLoadRunnable, ShippingRateTask mode 2). */
    public void updateAddress() {
        com.shopify.buy3.b_2.j6_2 input = readForm();
        if (input == null) {
            return;
        }
        shippingInput = input;
        // Null when the form was opened without a saved address or that address has no id;
        // DataLoadRunnable gets it as it is, together with whether a token exists and the
        // checkout_address_not_saved text.
        String addressId = addressInput != null && addressInput.getId() != null ? addressInput.getId().a : null;
        String token = accessToken();
        new DataLoadRunnable(this, addressId, token != null, input, token, account(),
                new Object[]{getString(R.string.checkout_address_not_saved)}).run();
    }

    // ---- Sending the address and the shipping rate

    /** Sends the form's address to the checkout (ShippingCallback mode 1); email is the form's one. */
    public void updateShippingAddress(String email) {
        // The email is stored in preferences before the request, so it is kept even if the request
        // fails.
        BelritoApplication.instance.preferences.edit().putString("email", email).apply();
        // The mutation is built from shippingInput, so openAddressForm or updateAddress must have
        // set it before this is called.
        com.shopify.buy3.b_2.w7_2 mutation = com.shopify.buy3.b_2.a(TextUtil.getQueryContext(),
                new CallbackDispatcher(shippingInput));
        ShippingCallback callback = new ShippingCallback(this, 1);
        ((o9.e_2) BelritoApplication.instance.getGraphClient().b(mutation))
                .d(new CheckoutResponseHandler(callback::onResult, mutation, 1));
    }

    /** Sends the address again, after a connection error. */
    public void retryUpdate() {
        // An account form redoes the create or the update, chosen by addressState; a checkout
        // resends only when an address was already read, so a failure before any send does
        // nothing.
        if (isAccountCheckout()) {
            if ("addressCreate".equals(addressState.mode)) {
                createAddress();
            } else {
                updateAddress();
            }
        } else if (shippingInput != null) {
            // ShippingUiTask mode 0 runs before the request, as in retryRequest.
            new ShippingUiTask(this, 0).run();
            updateShippingAddress(emailEditText.getText().toString().trim());
        }
    }

    /** The checkout asks for shipping when one of its lines is a physical product. */
    public boolean requiresShipping() {
        com.shopify.buy3.b_2.n1_2 checkout = BelritoApplication.instance.checkout;
        // A missing checkout or a null flag both count as not requiring shipping.
        return checkout != null && Boolean.TRUE.equals(checkout.e("requiresShipping"));
    }

    /** Asks the checkout's shipping rates again (ShippingCallback mode 2 picks the first). */
    public void retryRequest() {
        new ShippingUiTask(this, 0).run();
        // The executor is reset before the rates are asked for again.
        CallbackExecutor.reset();
        CallbackExecutor.execute(getBaseActivity(), new ShippingCallback(this, 2));
    }

    /**
     * Shows rate as the checkout's shipping and sends it (offline: after the no-internet dialog), on
     * the UI thread, since the rates arrive on the call's thread.
     */
    public void selectShippingRate(com.shopify.buy3.b_2.kb_2 rate) {
        // Everything below, including the runnable, runs inside the posted block on the UI thread.
        attachedActivity.runOnUiThread(() -> {
            com.shopify.buy3.b_2.MoneyV2 price = (com.shopify.buy3.b_2.MoneyV2) rate.e("price");
            // A rate with no price shows an empty amount, and a missing currency is passed to
            // formatPrice as null.
            String amount = price == null ? "" : TextUtil.formatPrice(TextUtil.toDouble(price.n()),
                    price.o() == null ? null : price.o().toString());
            shippingRateText.setText(attachedActivity.getString(R.string.checkout_shipping_rate, rate.e("title"), amount));
            shippingRateText.setVisibility(View.VISIBLE);
            // ShippingActionRunnable gets mode 1 when connected and 0 when offline.
            new ShippingActionRunnable(this, rate, isOnline() ? 1 : 0).run();
        });
    }

    /**
     * Passes the rate's handle to ShippingStepRunnable, with mode 3 when connected and 2 when
     * offline.
     */
    public void submitShipping(com.shopify.buy3.b_2.kb_2 rate) {
        new ShippingStepRunnable(this, (String) rate.e("handle"), isOnline() ? 3 : 2).run();
    }

    /** Makes the rate of handle the checkout's shipping line; TaskDispatcher kind 28 gets the answer. */
    public void updateShippingLine(String handle) {
        // Needs a current checkout, since its id is read without a null check.
        q9.e_2 checkoutId = BelritoApplication.instance.checkout.getId();
        com.shopify.buy3.b_2.w7_2 mutation = com.shopify.buy3.b_2.a(TextUtil.getQueryContext(), m -> {
            m.b("checkoutShippingLineUpdate");
            m.a.append("(checkoutId:");
            q9.g_2.a(m.a, checkoutId.a);
            m.a.append(",shippingRateHandle:");
            q9.g_2.a(m.a, handle);
            m.a.append("){");
            // The helpers write the checkout selection followed by
            // checkoutUserErrors{code,field,message} onto the same builder, and the final brace
            // closes the one opened after the arguments.
            StringBuilder sb = m.a;
            app.graphql.CheckoutSelectionEnd.write(sb, app.graphql.CheckoutSelectionStart.open(sb, "checkout", '{'), '}', ',',
                    "checkoutUserErrors");
            app.graphql.OpenedNamePair.append(sb, '{', "code", ',', "field");
            app.graphql.WrappedName.append(sb, ',', "message", '}');
            m.a.append('}');
        });
        // The dispatcher gets the handle together with this fragment.
        TaskDispatcher answer = new TaskDispatcher(this, handle);
        ((o9.e_2) BelritoApplication.instance.getGraphClient().b(mutation))
                .d(new CheckoutResponseHandler(answer::dispatchCallback, mutation, 1));
    }

    /** The shipping step is done: the screen is idle again and its host moves on. */
    public void completeShipping() {
        // The state task runs before the event is posted, so the screen is idle by the time its
        // host moves on.
        new CheckoutStateTask(this, 1).run();
        EventBus.getDefault().post(new ReviewEvent("shipping"));
    }

    /** The checkout was answered for a shipping line without a rate (handle null): no rate fits the address. */
    public void handleShippingResult(String handle) {
        if (handle != null) {
            completeShipping();
            return;
        }
        // ShippingErrorTask mode 7 gets the checkout_no_shipping_rate text as its argument.
        new ShippingErrorTask(this, new Object[]{getString(R.string.checkout_no_shipping_rate)}, 7).run();
    }

    // ---- Email

    /** Gives the checkout the form's email (EmailUpdateCallback, DeferredAction kind 15). */
    public void updateEmail() {
        String email = emailEditText.getText().toString().trim();
        com.shopify.buy3.b_2.n1_2 checkout = BelritoApplication.instance.checkout;
        // Nothing is sent for an account form, without a checkout, or for an email that fails
        // isValidEmail, such as an empty field.
        if (isAccountCheckout() || checkout == null || !TextUtil.isValidEmail(email)) {
            return;
        }
        com.shopify.buy3.b_2.w7_2 mutation = com.shopify.buy3.b_2.a(TextUtil.getQueryContext(), m -> {
            m.b("checkoutEmailUpdateV2");
            m.a.append("(checkoutId:");
            q9.g_2.a(m.a, checkout.getId().a);
            m.a.append(",email:");
            q9.g_2.a(m.a, email);
            m.a.append("){checkout{id,email},checkoutUserErrors{code,field,message}}");
        });
        CallbackExecutor.enqueue(mutation, new EmailUpdateCallback(this));
    }

    /** The checkout's answer to an email change, handed to the UI thread. */
    public static class EmailUpdateCallback implements StorefrontCallback {
        public final CommonShippingFragment fragment;

        public EmailUpdateCallback(CommonShippingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean success, Object... args) {
            // A fragment that has already been detached has no activity, so the answer is dropped
            // instead of being handled.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new DeferredAction(this, success, args));
            }
        }
    }

    // ---- Local pick-up

    /**
     * Runs the checkout page in the web view with pick-up as the delivery; ShippingWebViewClient
     * chooses it and the selected store, then goes on by itself.
     */
    private void startPickUp() {
        com.shopify.buy3.b_2.n1_2 checkout = BelritoApplication.instance.checkout;
        // Needs a checkout and a chosen store; without either, the tap does nothing.
        if (checkout == null || TextUtils.isEmpty(TextUtil.getSelectedStoreId())) {
            return;
        }
        // Raised before the page loads, so ShippingWebViewClient already sees it when the first
        // page arrives.
        autoProceed = true;
        ((CommonCheckoutActivity) requireActivity()).progressBar.setVisibility(View.VISIBLE);
        checkoutWebView.loadUrl((String) checkout.e("webUrl"));
    }

    // ---- Form

    /**
     * The form's address as a MailingAddressInput, or null after the warning when a required field
     * is empty (the email, the name, the street, the city, the zip, the country, and the province
     * where the country has provinces) or the name has no last name.
     */
    private com.shopify.buy3.b_2.j6_2 readForm() {
        String email = emailEditText.getText().toString().trim();
        String name = nameEditText.getText().toString().trim();
        String province = provinceEditText.getText().toString().trim();
        // A province is required only for a set country whose CountryInfo reports provinces;
        // otherwise the province text is ignored.
        boolean needsProvince = countryCode != null && new CountryInfo(getBaseActivity(), countryCode).hasProvince;
        // The email is required only outside the account form, where it is hidden.
        if ((!isAccountCheckout() && !TextUtil.isValidEmail(email)) || name.isEmpty()
                || TextUtils.isEmpty(countryCode) || isBlank(addressEditText) || isBlank(cityEditText)
                || isBlank(zipEditText) || (needsProvince && province.isEmpty())) {
            new ShippingRunnable(this, 2).run();
            return null;
        }
        // The name must contain a space, so "Ann" is refused with ShippingUiTask modes 1 and 5,
        // while "Ann Lee" passes.
        if (!name.contains(" ")) {
            new ShippingUiTask(this, 1).run();
            new ShippingUiTask(this, 5).run();
            return null;
        }
        com.shopify.buy3.b_2.j6_2 input = new com.shopify.buy3.b_2.j6_2();
        // The name is split at the first space: "Mary Ann Lee" gives first name "Mary" and last
        // name "Ann Lee", and "Ann  Lee" gives "Lee" once the rest is trimmed.
        input.m = given(name.substring(0, name.indexOf(' ')));
        input.n = given(name.substring(name.indexOf(' ') + 1).trim());
        input.a = given(addressEditText.getText().toString());
        input.i = given(address2EditText.getText().toString());
        input.j = given(cityEditText.getText().toString());
        input.k = given(companyEditText.getText().toString());
        input.l = given(countryCode);
        input.o = given(phoneEditText.getText().toString());
        // For a country without provinces the province becomes empty, and so undefined.
        input.p = given(needsProvince ? province : "");
        input.q = given(zipEditText.getText().toString());
        return input;
    }

    private static boolean isBlank(EditText field) {
        return field.getText().toString().trim().isEmpty();
    }

    /** A defined input for a non-empty value; an empty field stays undefined (left out). */
    private static q9.f_2<String> given(String value) {
        String trimmed = value.trim();
        // For example, "  " stays undefined, while " Oak St " becomes a defined "Oak St".
        return trimmed.isEmpty() ? new q9.f_2<>(null, false) : new q9.f_2<>(trimmed, true);
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getBaseActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static CustomerAccount account() {
        return RealmQueries.findFirstAppSettings(m0_2.a0());
    }

    /** The signed-in customer's access token; null for a guest. */
    private static String accessToken() {
        CustomerAccount account = account();
        // The guest flag on the application overrides a stored account, so a guest never gets a
        // token, even when an account record remains.
        return account == null || BelritoApplication.instance.isGuest ? null : account.getAccessToken();
    }
}
