/*
 * A delayed task run against a CheckoutWebViewClient, with its action picked by id. Id 0 clears
 * the client's alipayPending flag. Any other id starts the configured start-page activity and
 * finishes the checkout activity.
 */
package app.callbacks;

import android.content.Intent;

import com.belrito.base.util.TextUtil;

import java.util.Objects;

public final class DelayedActionRunnable implements Runnable {
    public final int id;
    public final CheckoutWebViewClient client;

    @Override // java.lang.Runnable
    public final void run() {
        switch (id) {
            case 0:
                this.client.alipayPending = false;
                return;
            default:
                Objects.requireNonNull(client);
                // The start-page class comes from TextUtil. The "from" extra is "review" when app
                // settings exist in Realm and "order" otherwise.
                Class<?> startPageClass = TextUtil.getActivityClass(TextUtil.getStartPageName(), true);
                final Intent intent = new Intent(client.activity, startPageClass);
                if (RealmQueries.findFirstAppSettings(io.realm.m0_2.a0()) != null) {
                    intent.putExtra("from", "review");
                } else {
                    intent.putExtra("from", "order");
                }
                client.activity.startActivity(intent);
                client.activity.finish();
                return;
        }
    }

    public DelayedActionRunnable(CheckoutWebViewClient client, int id) {
        this.id = id;
        this.client = client;
    }
}
