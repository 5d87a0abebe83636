package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;

import app.graphql.CompletionCallback;

public final class BasketUpdateCallback implements CompletionCallback {
    public final CommonBasketActivity activity;
    public final boolean flag;
    public final String label;
    public final String name;

    public BasketUpdateCallback(CommonBasketActivity commonBasketActivity, String str, boolean z, String str2) {
        this.activity = commonBasketActivity;
        this.name = str;
        this.flag = z;
        this.label = str2;
    }

    @Override // app.graphql.CompletionCallback
    public final void onResult(boolean success, Object[] objArr) {
        CommonBasketActivity commonBasketActivity = this.activity;
        String str = this.name;
        boolean z = this.flag;
        String str2 = this.label;
        // Runs BasketUpdateTask with variant 0 on the UI thread; CallbackAdapter.onResult uses the
        // same task with variant 1.
        commonBasketActivity.runOnUiThread(new BasketUpdateTask(commonBasketActivity, success, str, z, str2, objArr, 0));
    }
}
