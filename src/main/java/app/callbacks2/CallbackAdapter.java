/*
 * Acts as one of four unrelated callbacks through four untyped fields whose meaning depends on
 * which constructor was used. Each interface method casts those fields to the types its matching
 * constructor stored. Calling a method on an instance built by a different constructor therefore
 * fails with a ClassCastException. Results are never handled here: they go to the main looper, an
 * activity's UI thread, or a static method of fn.
 */
package app.callbacks2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.util.ShowcaseNavigator;
import com.uxcam.internals.ej;
import com.uxcam.internals.fn;

import java.util.List;

import app.callback2.DataLoadRunnable;
import app.callback2.UiUpdateRunnable;
import app.callbacks.CartUpdateListener;
import app.callbacks.FilterAdapterHolder;
import app.graphql.StorefrontCallback;
import app.views.LoadingDialog;

public final class CallbackAdapter implements StorefrontCallback, CartUpdateListener, FilterAdapterHolder, ej {
    /**
     * These fields change meaning with the constructor. For the basket form, text is the variant
     * id and extra the previous quantity. For the list form, text is the LoadingDialog and extra
     * the progress view.
     */
    public final Object extra;
    public final boolean flag;
    public final Object target;
    public final Object text;

    /**
     * Basket form, read only by onResult.
     */
    public CallbackAdapter(CommonBasketActivity activity, String variantId, boolean removed, String previousQuantity) {
        this.target = activity;
        this.text = variantId;
        this.flag = removed;
        this.extra = previousQuantity;
    }

    /**
     * List form, read only by onCartUpdated. reset is stored in flag.
     */
    public CallbackAdapter(BaseListFragment fragment, LoadingDialog loading, View progressView, boolean reset) {
        this.target = fragment;
        this.text = loading;
        this.extra = progressView;
        this.flag = reset;
    }

    /**
     * Navigator form, read only by onComplete. reverse is stored in flag.
     */
    public CallbackAdapter(ShowcaseNavigator navigator, boolean reverse, String sortKeyName, String categoryId) {
        this.target = navigator;
        this.flag = reverse;
        this.text = sortKeyName;
        this.extra = categoryId;
    }

    /**
     * Form read only by a(Bitmap).
     */
    public CallbackAdapter(fn fnVar, Activity activity, ej ejVar, boolean flag) {
        this.target = fnVar;
        this.text = activity;
        this.extra = ejVar;
        this.flag = flag;
    }

    @Override // app.callbacks.CartUpdateListener
    public void onCartUpdated(List items, String nextPage, Integer itemsQuantity, Boolean hasMore, List checkoutLines, int responseType) {
        // Valid only for the BaseListFragment constructor. itemsQuantity, checkoutLines and
        // responseType are ignored, and the rest is posted to the main looper.
        BaseListFragment fragment = (BaseListFragment) this.target;
        LoadingDialog loading = (LoadingDialog) this.text;
        View progressView = (View) this.extra;
        // Arguments are passed in a different order from the fields: items and hasMore sit between
        // loading and progressView.
        new Handler(Looper.getMainLooper()).post(new DataLoadRunnable(fragment, loading, items, hasMore, progressView, this.flag, nextPage));
    }

    @Override // app.callbacks.FilterAdapterHolder
    public void onComplete(boolean success) {
        // Valid only for the ShowcaseNavigator constructor; the update runs on that helper's activity UI
        // thread.
        ShowcaseNavigator navigator = (ShowcaseNavigator) this.target;
        String sortKeyName = (String) this.text;
        String categoryId = (String) this.extra;
        ((android.app.Activity) navigator.context).runOnUiThread(new UiUpdateRunnable(navigator, success, this.flag, sortKeyName, categoryId));
    }

    @Override // com.uxcam.internals.ej
    public void a(Bitmap bitmap) {
        // Passes all four stored values plus the bitmap to the static fn.c, with no handling of
        // its own.
        fn.c((fn) this.target, (Activity) this.text, (ej) this.extra, this.flag, bitmap);
    }

    @Override // app.graphql.StorefrontCallback
    public void onResult(boolean success, Object[] results) {
        ((CommonBasketActivity) this.target).runOnUiThread(new BasketUpdateTask((CommonBasketActivity) this.target, success, (String) this.text, this.flag, (String) this.extra, results, 1));
    }
}
