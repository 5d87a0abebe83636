package app.graphql;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.CartUpdateListener;
import app.model.SortKey;

import io.realm.RealmList;

import java.util.ArrayList;

/**
 * Sends the result to the UI thread. The flag and values are posted to ProductDetailsResultTask
 * with the cache, client, activity, product id, listener, sort key and results.
 */
public final class ProductDetailsResultCallback implements ResultCallback2 {
   public final RealmList cache;
   public final com.shopify.buy3.b_2.w2_2 client;
   public final Activity activity;
   public final String productId;
   public final CartUpdateListener listener;
   public final SortKey state;
   public final ArrayList results;

   public ProductDetailsResultCallback(RealmList b_3, com.shopify.buy3.b_2.w2_2 how, Activity chart, String item, CartUpdateListener shape, SortKey path, ArrayList bag) {
      this.cache = b_3;
      this.client = how;
      this.activity = chart;
      this.productId = item;
      this.listener = shape;
      this.state = path;
      this.results = bag;
   }

   @Override
   public final void onResult(boolean per, Object[] values) {
      RealmList cache = this.cache;
      com.shopify.buy3.b_2.w2_2 client = this.client;
      Activity name = this.activity;
      String code = this.productId;
      CartUpdateListener shape = this.listener;
      SortKey path = this.state;
      ArrayList results = this.results;
      (new Handler(Looper.getMainLooper())).post(new ProductDetailsResultTask(per, values, cache, client, name, code, shape, path, results));
   }
}
