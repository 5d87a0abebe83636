/*
 * Gathers several small callbacks on one class tagged by an int type: a Volley request filter that
 * accepts every request, a Storefront step that passes firstName, lastName, email and id to
 * CustomerFields.ask and then phone to query.b, a task-failure handler that forwards the exception
 * to ErrorReporter, and a Bundleable.Creator that rebuilds DeviceInfo. Six shared instances are
 * made at class load, with types 1, 2, 8, 9, 10 and 14, and no method here reads type.
 */
package app.core;

import android.os.Bundle;

import app.graphql.StorefrontCallback;
import app.graphql.ErrorReporter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.gms.tasks.OnFailureListener;
import com.belrito.base.activity.CommonLoginActivity;

public final class DeviceInfoFactory implements Bundleable.Creator, StorefrontCallback, com.shopify.buy3.b_2.j4_2, com.shopify.buy3.b_2.i2_2, RequestQueue.RequestFilter, OnFailureListener {
    public static final DeviceInfoFactory TYPE_EIGHT;
    public static final DeviceInfoFactory TYPE_FOURTEEN;
    public static final DeviceInfoFactory TYPE_NINE;
    public static final DeviceInfoFactory TYPE_ONE = new DeviceInfoFactory(1);
    public static final DeviceInfoFactory TYPE_TEN;
    public static final DeviceInfoFactory TYPE_TWO;
    public final int type;

    static {
        TYPE_TWO = new DeviceInfoFactory(2);
        TYPE_EIGHT = new DeviceInfoFactory(8);
        TYPE_NINE = new DeviceInfoFactory(9);
        TYPE_TEN = new DeviceInfoFactory(10);
        TYPE_FOURTEEN = new DeviceInfoFactory(14);
    }

    /**
     * Returning true for every request means a RequestQueue.cancelAll given this filter cancels
     * everything queued.
     */
    @Override
    public boolean apply(Request request) {
        return true;
    }

    public DeviceInfoFactory(int type) {
        this.type = type;
    }

    @Override
    public void j(com.shopify.buy3.b_2.i4_2 query) {
        app.graphql.CustomerFields.ask(query, "firstName", "lastName", "email", "id");
        query.b("phone");
    }

    @Override
    public void onFailure(Exception exc) {
        ErrorReporter.report("", exc, "StoreApp", "FirebaseMessaging/token", null);
    }

    @Override
    public void onResult(boolean result, Object[] args) {
        int i = CommonLoginActivity.state;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Each getInt falls back to 0 when its key is absent, so an empty bundle yields
        // DeviceInfo(0, 0, 0) instead of failing.
        int playbackType = bundle.getInt(DeviceInfo.a(0), 0);
        int minVolume = bundle.getInt(DeviceInfo.a(1), 0);
        int maxVolume = bundle.getInt(DeviceInfo.a(2), 0);
        return new DeviceInfo(playbackType, minVolume, maxVolume);
    }
}
