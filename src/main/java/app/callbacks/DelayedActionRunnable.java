package app.callbacks;

import android.content.Intent;

import com.belrito.base.util.TextUtil;

import java.util.Objects;

/**
 * One runnable with two behaviours, chosen by the id passed to the constructor.
 */
public final class DelayedActionRunnable implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ CheckoutWebViewClient f$0;

    @Override // java.lang.Runnable
    public final void run() {
        switch ($r8$classId) {
            case 0:
                // Id 0 clears the flag that onPageFinished set for 5000 ms.
                this.f$0.alipayPending = false;
                return;
            default:
                // Any other id leaves checkout by opening the home screen activity, tagged
                // "review" when app settings exist and "order" otherwise, then finishing the
                // checkout activity.
                CheckoutWebViewClient checkoutWebViewClient = this.f$0;
                Objects.requireNonNull(checkoutWebViewClient);
                Class<?> woundedCheckoutActivity = TextUtil.getActivityClass(TextUtil.getStartPageName(), true);
                final Intent intent = new Intent(checkoutWebViewClient.activity, woundedCheckoutActivity);
                if (RealmQueries.findFirstAppSettings(io.realm.m0_2.a0()) != null) {
                    intent.putExtra("from", "review");
                } else {
                    intent.putExtra("from", "order");
                }
                checkoutWebViewClient.activity.startActivity(intent);
                checkoutWebViewClient.activity.finish();
                return;
        }
    }

    public DelayedActionRunnable(CheckoutWebViewClient checkoutWebViewClient, int i) {
        this.$r8$classId = i;
        this.f$0 = checkoutWebViewClient;
    }
}
