/*
 * Wraps the analytics SDKs behind one lazily created instance. Each sending method first checks
 * the matching AppPlugin switch and returns without sending when that service is off. Firebase
 * events use one FirebaseAnalytics built from BelritoApplication.instance when the tracker is
 * created, so the application must exist before the first getInstance. The public event field is a
 * scratch object: callers fill it, pass it to sendEvent, and sendEvent swaps in an empty one.
 */
package com.belrito.base.util;

import android.os.Bundle;

import com.belrito.BelritoApplication;
import com.belrito.base.model.TrackedEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.klaviyo.KlaviyoEvents;
import app.model.AppPlugin;
import app.model.CatalogItem;

/**
 * The app's event tracker: callers fill event and send it (to Firebase Analytics), and it logs
 * checkout, product clicks and customer events to the services the store has on.
 */
public final class EventTracker {
    private static EventTracker instance;

    /** The event the next sendEvent sends; a fresh one takes its place after each send. */
    public TrackedEvent event = new TrackedEvent();
    public final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BelritoApplication.instance);

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /** Sends event as a Firebase event named by its type in lower case ("checkout_type"). */
    public void sendEvent(TrackedEvent event) {
        // Reset before the plugin check, so the field starts empty for the next caller even when
        // nothing is sent. The parameter, not the field, is what goes out.
        this.event = new TrackedEvent();
        if (!AppPlugin.isGoogleAnalyticsEnabled()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("screen", event.screen);
        params.putString("label", event.label);
        // A null value is left out rather than sent; a set Float is widened to double.
        if (event.value != null) {
            params.putDouble("value", event.value);
        }
        params.putString("platform", event.platform);
        params.putString("details", event.details);
        // eventType must be set, or toLowerCase fails. Locale.ENGLISH keeps "CHECKOUT_TYPE" as
        // "checkout_type" even under a Turkish default locale, where "I" would not lower-case to
        // "i".
        firebaseAnalytics.logEvent(event.eventType.toLowerCase(java.util.Locale.ENGLISH), params);
    }

    /** A checkout started as checkoutType ("Native", "Web_Checkout"): Facebook's initiated checkout. */
    public void logCheckoutType(String checkoutType) {
        if (AppPlugin.isFacebookEnabled()) {
            Bundle params = new Bundle();
            params.putString("checkout_type", checkoutType);
            AppEventsLogger.newLogger(BelritoApplication.instance).logEvent("fb_mobile_initiated_checkout", params);
        }
    }

    /** A Firebase item (in the "items" of an ecommerce event). */
    public Bundle createItemBundle(String id, String name, String variantTitle, double price) {
        Bundle item = new Bundle();
        item.putString("item_id", id);
        item.putString("item_name", name);
        item.putString("item_variant", variantTitle);
        item.putDouble("price", price);
        return item;
    }

    /** A product was opened from the list source (a category id or a search): Firebase "select_item". */
    public void trackProductClick(String source, CatalogItem product) {
        if (!AppPlugin.isGoogleAnalyticsEnabled()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("item_list_id", source);
        params.putParcelableArray("items", new Bundle[]{createItemBundle(TextUtil.extractId(product.getIdIfValid()),
                product.getNameIfValid(), null, product.getPriceOrZero())});
        firebaseAnalytics.logEvent("select_item", params);
    }

    /** The signed-in customer (customerId, its number) did action: a Klaviyo event of the customer. */
    public void sendCustomerEvent(String customerId, String action) {
        if (!AppPlugin.isKlaviyoEnabled()) {
            return;
        }
        try {
            JSONObject event = KlaviyoEvents.createEvent(action);
            // The customer is identified by "$id" alone. Any JSONException in this block drops the
            // event without sending it.
            event.put("customer_properties", new JSONObject().put("$id", customerId));
            KlaviyoEvents.send(KlaviyoEvents.encode(event));
        } catch (JSONException e) {
            // an event that cannot be built is not sent
        }
    }
}
