/*
 * Runs one of two follow-up steps of starting checkout from the basket screen, chosen by which
 * constructor built it. Mode 0 handles the first result: when it failed or came back empty, it
 * disables the checkout buttons, logs checkout analytics, and then either associates the checkout
 * with the stored customer or opens checkout directly. When that first result is a non-empty
 * success, mode 0 lists the affected variants in an out-of-stock dialog instead. Mode 1 opens
 * checkout on success, or re-enables the buttons and warns on failure. Both modes act on
 * callback.host.
 */
package app.callbacks2;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.model.TrackedEvent;
import com.belrito.base.model.klaviyo.FirebaseItem;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.EventTracker;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.util.TextUtil;
import app.callbacks.AlertHelper;
import app.callbacks.RunnableClickListener;
import app.callbacks.RealmQueries;
import app.dispatch.DispatchRunnable;
import app.graphql.CheckoutResponseHandler;
import app.graphql.ErrorReporter;
import app.klaviyo.CheckoutProperties;
import app.klaviyo.CustomerProperties;
import app.klaviyo.KlaviyoEvents;
import app.model.AppPlugin;
import app.model.CatalogItem;
import app.model.CustomerAccount;
import app.model.ItemOption;
import app.model.ItemVariant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public final class CheckoutRunnable implements Runnable {

    /**
     * Set only by the constructors: 0 for the (callback, succeeded, results, webCheckout) form and
     * 1 for the (callback, succeeded, webCheckout, results) form, so argument order alone selects
     * the behaviour in run().
     */
    public final int mode;
    public final CommonBasketActivity.CheckoutCallback callback;
    public final boolean succeeded;
    public final Object[] results;
    /**
     * Chooses web checkout over native; it is passed to openCheckout and CheckoutResult and sets
     * the analytics label.
     */
    public final boolean webCheckout;

    public CheckoutRunnable(CommonBasketActivity.CheckoutCallback callback, boolean succeeded, Object[] results, boolean webCheckout) {
        this.mode = 0;
        this.callback = callback;
        this.succeeded = succeeded;
        this.results = results;
        this.webCheckout = webCheckout;
    }

    public CheckoutRunnable(CommonBasketActivity.CheckoutCallback callback, boolean succeeded, boolean webCheckout, Object[] results) {
        this.mode = 1;
        this.callback = callback;
        this.succeeded = succeeded;
        this.webCheckout = webCheckout;
        this.results = results;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                // Hidden first so the overlay does not stay up whichever branch follows; the
                // customer branch below shows it again while its request runs.
                callback.host.progressLayout.setVisibility(View.GONE);
                // Runs when the result failed, is null or is empty; only a successful non-empty
                // result reaches the out-of-stock dialog.
                if (!succeeded || results == null || results.length <= 0) {
                    // Both checkout buttons are disabled while checkout proceeds; in this class
                    // only mode 1's failure path turns them back on.
                    callback.host.checkoutButton.setEnabled(false);
                    callback.host.secondaryCheckoutButton.setEnabled(false);
                    AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                    String checkoutType;
                    if (webCheckout) {
                        checkoutType = "Web_Checkout";
                    } else {
                        checkoutType = "Native";
                    }
                    float total = (float) callback.host.totalPrice;
                    com.shopify.buy3.b_2.n1_2 checkout = BelritoApplication.instance.checkout;
                    // Throws NullPointerException if no AnalyticsManager instance exists, before
                    // any event is sent.
                    Objects.requireNonNull(analyticsManager);
                    // All tracking below needs the app-wide checkout; without one it is skipped,
                    // but the customer check further down still runs.
                    if (checkout != null) {
                        EventTracker tracker = EventTracker.getInstance();
                        TrackedEvent event = tracker.event;
                        Objects.requireNonNull(event);
                        // The shared event object is overwritten in place, for example with label
                        // "Native" and value 59.9 for a 59.90 basket, then sent.
                        event.eventType = TrackedEvent.EventType.CHECKOUT_TYPE.toString();
                        event.screen = TrackedEvent.Screen.BASKET.toString();
                        event.label = checkoutType;
                        event.value = total;
                        tracker.sendEvent(event);
                        if (AppPlugin.isKlaviyoEnabled()) {
                            JSONObject eventJson;
                            // If building the JSON throws, the exception is swallowed and a null
                            // eventJson is still passed to encode and send.
                            try {
                                eventJson = KlaviyoEvents.createEvent("Checkout Created");
                                eventJson.put("customer_properties", KlaviyoEvents.toJson(new CustomerProperties()));
                                eventJson.put("properties", KlaviyoEvents.toJson(new CheckoutProperties(checkout)));
                            } catch (Exception e) {
                                eventJson = null;
                            }
                            KlaviyoEvents.send(KlaviyoEvents.encode(eventJson));
                        }
                        EventTracker.getInstance().logCheckoutType(checkoutType);
                        Objects.requireNonNull(EventTracker.getInstance());
                        if (AppPlugin.isAppsFlyerEnabled()) {
                            // Price and currency are added only when that lookup is non-null; the
                            // remaining values come from the basket.
                            HashMap<String, Object> eventValues = new HashMap<>();
                            if (checkout.A() != null) {
                                eventValues.put("af_price", checkout.A().n());
                                eventValues.put("af_currency", checkout.A().o().toString());
                            }
                            ArrayList contentIds = new ArrayList<>();
                            ArrayList contentTypes = new ArrayList<>();
                            int quantity = 0;
                            // Quantities are summed over every basket entry, so variants with 2
                            // and 3 units give af_quantity 5. Product types and ids are added once
                            // each. A variant with no matching product adds to the quantity only.
                            for (String variantId : BelritoApplication.instance.getBasketItems().keySet()) {
                                quantity += ((Integer) BelritoApplication.instance.getBasketItems().get(variantId)).intValue();
                                CatalogItem product = RealmQueries.findProductByVariantId(variantId);
                                if (product != null) {
                                    if (product.getProductType() != null && !contentTypes.contains(product.getProductType())) {
                                        contentTypes.add(product.getProductType());
                                    }
                                    if (!contentIds.contains(TextUtil.extractId(product.getIdIfValid()))) {
                                        contentIds.add(TextUtil.extractId(product.getIdIfValid()));
                                    }
                                }
                            }
                            eventValues.put("af_content_id", contentIds);
                            eventValues.put("af_content_type", contentTypes);
                            eventValues.put("af_quantity", quantity);
                            AppsFlyerLib.getInstance()
                                    .logEvent(BelritoApplication.instance.getApplicationContext(), "af_initiated_checkout",
                                            eventValues);
                        }
                        EventTracker firebaseTracker = EventTracker.getInstance();
                        Objects.requireNonNull(firebaseTracker);
                        if (AppPlugin.isGoogleAnalyticsEnabled()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("currency", checkout.p().toString());
                            if (checkout.A() != null) {
                                bundle.putDouble("value", TextUtil.toDouble(checkout.A().n()));
                            }
                            // Coupon codes are added only when the set is non-empty, as the set's
                            // toString, e.g. "[SAVE10, FREESHIP]".
                            Set<String> couponCodes = BelritoApplication.instance.couponCodes;
                            if (couponCodes != null && !couponCodes.isEmpty()) {
                                bundle.putString("coupon", BelritoApplication.instance.couponCodes.toString());
                            }
                            ArrayList<FirebaseItem> items = new ArrayList<>();
                            // One FirebaseItem is added per checkout line item; when the nested
                            // lookups return null, the item keeps its default fields but is still
                            // added.
                            for (com.shopify.buy3.b_2.j2_2 lineItem : checkout.r().n()) {
                                FirebaseItem item = new FirebaseItem();
                                if (lineItem.n() != null) {
                                    item.id = lineItem.n().getId().a;
                                    item.name = lineItem.n().o();
                                    item.variantTitle = lineItem.n().n();
                                    if (lineItem.n().p() != null && lineItem.n().p().r() != null) {
                                        item.price = TextUtil.toDouble(lineItem.n().p().r().n());
                                    }
                                }
                                items.add(item);
                            }
                            // Copied into an array of the same length because the Bundle stores
                            // the items with putParcelableArray.
                            Parcelable[] parcelables = new Parcelable[items.size()];
                            for (int index = 0; index < items.size(); index++) {
                                parcelables[index] = firebaseTracker.createItemBundle(items.get(index).id,
                                        items.get(index).name, items.get(index).variantTitle,
                                        items.get(index).price);
                            }
                            bundle.putParcelableArray("items", parcelables);
                            firebaseTracker.firebaseAnalytics.a.zzy("begin_checkout", bundle);
                        }
                    }
                    // A non-empty stored customer id selects the association path; with no
                    // settings or no id, checkout opens straight away.
                    CustomerAccount customerAccount = RealmQueries.findFirstAppSettings(io.realm.m0_2.a0());
                    if (!TextUtils.isEmpty(customerAccount != null && customerAccount.getCustomerId() != null ? customerAccount.getCustomerId() : "")) {
                        callback.host.progressLayout.setVisibility(View.VISIBLE);
                        // Receives the outcome of the association request, or an immediate failure
                        // when the request cannot be sent.
                        CheckoutResult result = new CheckoutResult(callback, webCheckout);
                        String token = RealmQueries.findFirstAppSettings(io.realm.m0_2.a0()).getAccessToken();
                        // The mutation is sent only when an access token exists and the app still
                        // holds a checkout; its response goes through CheckoutResponseHandler to
                        // the result above.
                        if (!TextUtils.isEmpty(token) && BelritoApplication.instance.checkout != null) {
                            com.shopify.buy3.b_2.w7_2 mutation = com.shopify.buy3.b_2.a(TextUtil.getQueryContext(),
                                    new app.graphql.CheckoutCustomerAssociateMutation(token, 2));
                            n9.j_2 call = BelritoApplication.instance.getGraphClient().b(mutation);
                            CheckoutResponseHandler handler = new CheckoutResponseHandler(result, mutation, 3);
                            ((o9.e_2) call).d(handler);
                        } else {
                            // The missing token or checkout is reported, then the result is told
                            // of failure with an empty array instead of waiting for a response.
                            ErrorReporter.report("token is empty or checkout is null", "didn't call service", "Shopify",
                                    "checkoutCustomerAssociateV2", null);
                            result.onResult(false, new Object[0]);
                        }
                    } else {
                        CommonBasketActivity.openCheckout(callback.host, webCheckout);
                    }
                    return;
                } else {
                    // Some basket items are out of stock
                    String stockSummary = "";
                    // results[0] is read as a map keyed by variant unique id, giving one summary
                    // line per key.
                    for (final String key : (Set<String>) ((HashMap) results[0]).keySet()) {
                        ItemVariant uniqueId = RealmQueries.findVariantByUniqueId(io.realm.m0_2.a0(), key);
                        String variantTitle;
                        // The display name is the title followed by each selected option label,
                        // e.g. "Tee/Red/M"; an unknown id gives an empty name.
                        if (uniqueId != null) {
                            variantTitle = uniqueId.getTitle();
                            final Iterator<ItemOption> iterator = uniqueId.getSelectedOptions().iterator();
                            while (iterator.hasNext()) {
                                variantTitle = variantTitle + "/" + iterator.next().label;
                            }
                        } else {
                            variantTitle = "";
                        }
                        // Each line gives the name, the basket count, then the map's value for
                        // that key, e.g. "Tee/Red/M : 3 -> 1".
                        stockSummary = stockSummary + variantTitle + " : " + String.valueOf(BelritoApplication.instance.getBasketItems().get(key)) + " -> " + ((HashMap) results[0]).get(key) + "\n";
                    }
                    CommonBasketActivity host = callback.host;
                    AlertHelper alertHelper = new AlertHelper(host);
                    // Runs with the same callback and results when the positive button is tapped,
                    // through RunnableClickListener mode 12.
                    DispatchRunnable onConfirm = new DispatchRunnable(callback, results);
                    alertHelper.dialogBuilder = new BelritoAlertDialogBuilder(host,
                            BelritoApplication.instance.getResources().getString(R.string.basket_out_of_stock_title)
                                    .toUpperCase(),
                            BelritoApplication.instance.getResources().getString(R.string.basket_out_of_stock_content)
                                    + "\n" + stockSummary, null,
                            null, R.drawable.stockalert, -1);
                    alertHelper.dialogBuilder.show();
                    AlertHelper.applyTextStyles(alertHelper.dialogBuilder, alertHelper.context);
                    alertHelper.dialogBuilder.getPositiveButton().setAllCaps(true);
                    alertHelper.dialogBuilder.getPositiveButton().setText(BelritoApplication.instance.getResources()
                            .getString(R.string.basket_out_of_stock_button));
                    AlertHelper.styleSuccessButton(alertHelper.context, alertHelper.dialogBuilder.getPositiveButton());
                    alertHelper.dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
                    alertHelper.dialogBuilder.getPositiveButton().setOnClickListener(new RunnableClickListener(alertHelper, onConfirm, 12));
                    return;
                }
            }
            // Mode 1 hides the overlay. Success opens checkout directly. Failure turns both
            // checkout buttons back on and shows results[0] when present, or otherwise the generic
            // error text.
            default: {
                callback.host.progressLayout.setVisibility(View.GONE);
                if (succeeded) {
                    CommonBasketActivity.openCheckout(callback.host, webCheckout);
                    return;
                }
                callback.host.checkoutButton.setEnabled(true);
                callback.host.secondaryCheckoutButton.setEnabled(true);
                new AlertHelper(callback.host).showWarningDialog((results != null && results.length > 0 && results[0] != null) ? String.valueOf(results[0]) : callback.host.getString(R.string.ann_error_has_occured), callback.host.getString(R.string.button_title_ok), null, false);
            }
        }
    }

}
