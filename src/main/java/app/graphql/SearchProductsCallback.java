package app.graphql;

import android.app.Activity;

import app.callbacks.CartUpdateListener;
import app.model.SortKey;

import io.realm.RealmList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Every outcome reaches the listener through the activity's runOnUiThread, so listener code always
 * runs on the UI thread.
 */
public final class SearchProductsCallback implements Function1 {
   public final com.shopify.buy3.b_2.ba_2 client;
   public final Activity activity;
   public final CartUpdateListener listener;
   public final RealmList cache;
   public final String query;
   public final String type;
   public final List products;
   public final SortKey sink;

   public SearchProductsCallback(com.shopify.buy3.b_2.ba_2 how, Activity chart, CartUpdateListener item, RealmList b_3, String down, String cause, List strong, SortKey memo) {
      this.client = how;
      this.activity = chart;
      this.listener = item;
      this.cache = b_3;
      this.query = down;
      this.type = cause;
      this.products = strong;
      this.sink = memo;
   }

   @Override
   public final Object invoke(Object result) {
      com.shopify.buy3.b_2.ba_2 what = this.client;
      Activity bag = this.activity;
      CartUpdateListener shape = this.listener;
      RealmList box = this.cache;
      String clip = this.query;
      String note = this.type;
      List frame = this.products;
      SortKey bind = this.sink;
      n9.b_2 key = (n9.b_2) result;
      // A b_3 result counts as failed only when a.a is set and isIgnorable finds no data. Any other
      // b_3 result, even with a.a set, is passed on with the query, type, products and sort key.
      if (key instanceof n9.b_2.b_3) {
         if (((n9.b_2.b_3)key).a.a && !ResponseErrors.isIgnorable(key)) {
            ErrorReporter.report(what, key, "Shopify", "getShopifySearchProducts", null);
            bag.runOnUiThread(new DefaultInvoker(shape, 0));
         } else {
            bag.runOnUiThread(new ProductFetchTask2(box, key, bag, clip, note, frame, bind, shape));
         }
      } else {
         ErrorReporter.report(what, key, "Shopify", "getShopifySearchProducts", null);
         bag.runOnUiThread(new DefaultInvoker(shape, 1));
      }

      return Unit.INSTANCE;
   }
}
