/*
 * Handles the result of the all-products request and sends every outcome to
 * activity.runOnUiThread, so listener is only reached from the activity's UI thread. A b_3 result
 * goes to PendingTaskRunnable or DefaultInvoker(listener, 0). Any other result type is reported
 * and goes to MainThreadTask. The cache and sort key captured at construction are passed along
 * unchanged.
 */
package app.graphql;

import android.app.Activity;

import app.background.task.PendingTaskRunnable;
import app.callbacks.CartUpdateListener;
import app.model.SortKey;

import io.realm.RealmList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AllProductsCallback implements Function1 {
   public final com.shopify.buy3.b_2.ba_2 request;
   public final Activity activity;
   public final CartUpdateListener listener;
   public final RealmList cache;
   public final SortKey sortKey;

   public AllProductsCallback(com.shopify.buy3.b_2.ba_2 request, Activity activity, CartUpdateListener listener, RealmList cache, SortKey sortKey) {
      this.request = request;
      this.activity = activity;
      this.listener = listener;
      this.cache = cache;
      this.sortKey = sortKey;
   }

   @Override
   public final Object invoke(Object result) {
      n9.b_2 response = (n9.b_2) result;
      if (response instanceof n9.b_2.b_3) {
         // A set a.a counts as failure only when isIgnorable finds no data. Otherwise the result goes
         // to PendingTaskRunnable with the cache and sort key.
         if (((n9.b_2.b_3)response).a.a && !ResponseErrors.isIgnorable(response)) {
            ErrorReporter.report(request, response, "Shopify", "getAllShopifyProducts", null);
            activity.runOnUiThread(new DefaultInvoker(listener, 0));
         } else {
            activity.runOnUiThread(new PendingTaskRunnable(cache, response, activity, sortKey, listener));
         }
      } else {
         // A result that is not b_3 is always reported under getAllShopifyProducts and then posts
         // MainThreadTask, whereas the failed b_3 branch above posts DefaultInvoker with 0.
         ErrorReporter.report(request, response, "Shopify", "getAllShopifyProducts", null);
         activity.runOnUiThread(new app.tasks.MainThreadTask(listener));
      }

      return Unit.INSTANCE;
   }
}
