/*
 * Handles the result of a product search for query, type and filters, and sends every outcome to
 * activity's UI thread. Failures are reported under getShopifySearchProducts and go to
 * DefaultInvoker. Its second argument tells the two failure kinds apart: 0 for a failed b_3 result
 * and 1 for any other result type.
 */
package app.graphql;

import android.app.Activity;

import app.callbacks.CartUpdateListener;
import app.model.SortKey;

import io.realm.RealmList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchProductsCallback implements Function1 {
   public final com.shopify.buy3.b_2.ba_2 request;
   public final Activity activity;
   public final CartUpdateListener listener;
   public final RealmList cache;
   public final String query;
   public final String type;
   public final List filters;
   public final SortKey sortKey;

   public SearchProductsCallback(com.shopify.buy3.b_2.ba_2 request, Activity activity, CartUpdateListener listener, RealmList cache, String query, String type, List filters, SortKey sortKey) {
      this.request = request;
      this.activity = activity;
      this.listener = listener;
      this.cache = cache;
      this.query = query;
      this.type = type;
      this.filters = filters;
      this.sortKey = sortKey;
   }

   @Override
   public final Object invoke(Object result) {
      n9.b_2 response = (n9.b_2) result;
      // A b_3 result counts as failed only when a.a is set and isIgnorable finds no data. Any other
      // b_3 result, even with a.a set, is passed on with the query, type, filters and sort key.
      if (response instanceof n9.b_2.b_3) {
         if (((n9.b_2.b_3)response).a.a && !ResponseErrors.isIgnorable(response)) {
            ErrorReporter.report(request, response, "Shopify", "getShopifySearchProducts", null);
            activity.runOnUiThread(new DefaultInvoker(listener, 0));
         } else {
            activity.runOnUiThread(new SearchPageTask(cache, response, activity, query, type, filters, sortKey, listener));
         }
      } else {
         ErrorReporter.report(request, response, "Shopify", "getShopifySearchProducts", null);
         // Unlike the all-products callback, which posts MainThreadTask for a result that is not
         // b_3, this path reuses DefaultInvoker with 1.
         activity.runOnUiThread(new DefaultInvoker(listener, 1));
      }

      return Unit.INSTANCE;
   }
}
