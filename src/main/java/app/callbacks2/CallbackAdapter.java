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
import app.graphql.ArticleCallback;
import app.views.LoadingDialog;

/**
 * Serves four callback roles, and what target, text, extra and flag hold depends on the
 * constructor. Each interface method casts them for one constructor only, so calling it on an
 * instance built by another throws ClassCastException.
 */
public final class CallbackAdapter implements ArticleCallback, CartUpdateListener, FilterAdapterHolder, ej {
    public final Object extra;
    public final boolean flag;
    public final Object target;
    public final Object text;

    public CallbackAdapter(CommonBasketActivity commonBasketActivity, String str, boolean z, String str2) {
        this.target = commonBasketActivity;
        this.text = str;
        this.flag = z;
        this.extra = str2;
    }

    public CallbackAdapter(BaseListFragment baseListFragment, LoadingDialog listResultListener, View view, boolean z) {
        this.target = baseListFragment;
        this.text = listResultListener;
        this.extra = view;
        this.flag = z;
    }

    public CallbackAdapter(ShowcaseNavigator uiHelper, boolean z, String str, String str2) {
        this.target = uiHelper;
        this.flag = z;
        this.text = str;
        this.extra = str2;
    }

    public CallbackAdapter(fn fnVar, Activity activity, ej ejVar, boolean z) {
        this.target = fnVar;
        this.text = activity;
        this.extra = ejVar;
        this.flag = z;
    }

    @Override // app.callbacks.CartUpdateListener
    public void onCartUpdated(List list, String str, Integer num, Boolean bool, List list2, int i2) {
        // Valid only for the BaseListFragment constructor. num, list2 and i2 are ignored, and the
        // rest is posted to the main looper.
        BaseListFragment baseListFragment = (BaseListFragment) this.target;
        LoadingDialog listResultListener = (LoadingDialog) this.text;
        View view = (View) this.extra;
        boolean z = this.flag;
        new Handler(Looper.getMainLooper()).post(new DataLoadRunnable(baseListFragment, listResultListener, list, bool, view, z, str));
    }

    @Override // app.callbacks.FilterAdapterHolder
    public void onComplete(boolean success) {
        // Valid only for the ShowcaseNavigator constructor; the update runs on that helper's activity UI
        // thread.
        ShowcaseNavigator uiHelper = (ShowcaseNavigator) this.target;
        boolean z = this.flag;
        String str = (String) this.text;
        String str2 = (String) this.extra;
        ((android.app.Activity) uiHelper.context).runOnUiThread(new UiUpdateRunnable(uiHelper, success, z, str, str2));
    }

    @Override // com.uxcam.internals.ej
    public void a(Bitmap bitmap) {
        // Valid only for the constructor taking fn; the stored values and the bitmap are passed
        // through unchanged.
        fn.c((fn) this.target, (Activity) this.text, (ej) this.extra, this.flag, bitmap);
    }

    /**
     * Valid only for the CommonBasketActivity constructor; uses variant 1 of BasketUpdateTask,
     * whereas BasketUpdateCallback uses 0.
     */
    @Override // app.graphql.ArticleCallback
    public void onResult(boolean z, Object[] objArr) {
        ((CommonBasketActivity) this.target).runOnUiThread(new BasketUpdateTask((CommonBasketActivity) this.target, z, (String) this.text, this.flag, (String) this.extra, objArr, 1));
    }
}
