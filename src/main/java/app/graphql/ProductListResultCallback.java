package app.graphql;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.CartUpdateListener;
import app.model.SortKey;

import io.realm.RealmList;

import java.util.List;

/**
 * Sends each result to the UI thread. The flag and values are posted to OsListInsertHelper with
 * the cache, client, activity, product list, sort key and listener.
 */
public final class ProductListResultCallback implements ResultCallback2 {
   public final RealmList cache;
   public final com.shopify.buy3.b_2.g9_2 client;
   public final Activity activity;
   public final List products;
   public final SortKey state;
   public final CartUpdateListener listener;

   public ProductListResultCallback(RealmList b_3, com.shopify.buy3.b_2.g9_2 how, Activity chart, List strong, SortKey memo, CartUpdateListener item) {
      this.cache = b_3;
      this.client = how;
      this.activity = chart;
      this.products = strong;
      this.state = memo;
      this.listener = item;
   }

   @Override
   public final void onResult(boolean call, Object[] values) {
      RealmList cache = this.cache;
      com.shopify.buy3.b_2.g9_2 client = this.client;
      Activity name = this.activity;
      List frame = this.products;
      SortKey path = this.state;
      CartUpdateListener shape = this.listener;
      (new Handler(Looper.getMainLooper())).post(new OsListInsertHelper(call, values, cache, client, name, frame, path, shape));
   }
}
