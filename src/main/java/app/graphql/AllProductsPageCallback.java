/*
 * Bridges the network callback to the main thread: every onResult, success or not, posts one new
 * AllProductsPageTask carrying the flag, the values and the six objects given at construction, and
 * all the work happens in that task.
 */
package app.graphql;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.CartUpdateListener;
import app.model.SortKey;

import io.realm.RealmList;

import java.util.List;

/**
 * Sends each result to the UI thread. The flag and values are posted to AllProductsPageTask with
 * the cache, product connection, activity, edges, sort key and listener.
 */
public final class AllProductsPageCallback implements CompletionCallback {
   public final RealmList cache;
   public final com.shopify.buy3.b_2.g9_2 connection;
   public final Activity activity;
   public final List edges;
   public final SortKey sortKey;
   public final CartUpdateListener listener;

   public AllProductsPageCallback(RealmList cache, com.shopify.buy3.b_2.g9_2 connection, Activity activity, List edges, SortKey sortKey, CartUpdateListener listener) {
      this.cache = cache;
      this.connection = connection;
      this.activity = activity;
      this.edges = edges;
      this.sortKey = sortKey;
      this.listener = listener;
   }

   /**
    * The task reads cache and edges when it runs, not when posted, so changes made to them in
    * between are seen.
    */
   @Override
   public final void onResult(boolean success, Object[] values) {
      (new Handler(Looper.getMainLooper())).post(new AllProductsPageTask(success, values, cache, connection, activity, edges, sortKey, listener));
   }
}
