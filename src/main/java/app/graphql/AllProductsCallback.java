package app.graphql;

import android.app.Activity;

import app.background.task.PendingTaskRunnable;
import app.callbacks.CartUpdateListener;
import app.model.SortKey;

import io.realm.RealmList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Completion callback for the all-products request. Every branch reaches the listener through
 * runOnUiThread.
 */
public final class AllProductsCallback implements Function1 {
   public final com.shopify.buy3.b_2.ba_2 client;
   public final Activity activity;
   public final CartUpdateListener listener;
   public final RealmList cache;
   public final SortKey state;

   public AllProductsCallback(com.shopify.buy3.b_2.ba_2 how, Activity chart, CartUpdateListener item, RealmList b_3, SortKey path) {
      this.client = how;
      this.activity = chart;
      this.listener = item;
      this.cache = b_3;
      this.state = path;
   }

   @Override
   public final Object invoke(Object result) {
      com.shopify.buy3.b_2.ba_2 what = this.client;
      Activity bag = this.activity;
      CartUpdateListener shape = this.listener;
      RealmList box = this.cache;
      SortKey bind = this.state;
      n9.b_2 key = (n9.b_2) result;
      if (key instanceof n9.b_2.b_3) {
         // A set a.a counts as failure only when isIgnorable finds no data. Otherwise the result goes
         // to PendingTaskRunnable with the cache and sort key.
         if (((n9.b_2.b_3)key).a.a && !ResponseErrors.isIgnorable(key)) {
            ErrorReporter.report(what, key, "Shopify", "getAllShopifyProducts", null);
            bag.runOnUiThread(new DefaultInvoker(shape, 0));
         } else {
            bag.runOnUiThread(new PendingTaskRunnable(box, key, bag, bind, shape));
         }
      } else {
         // A non-b_3 result is reported before the listener is told.
         ErrorReporter.report(what, key, "Shopify", "getAllShopifyProducts", null);
         bag.runOnUiThread(new app.tasks.MainThreadTask(shape));
      }

      return Unit.INSTANCE;
   }
}
