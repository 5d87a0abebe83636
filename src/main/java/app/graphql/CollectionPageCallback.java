/*
 * Carries a collection page fetch over to the main thread. Everything CollectionPageTask needs is
 * captured when the callback is built, and the outcome is forwarded unchanged. It holds no logic
 * of its own, so list or paging changes belong in the task.
 */
package app.graphql;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.CartUpdateListener;
import app.model.SortKey;

import io.realm.RealmList;

import java.util.ArrayList;

/**
 * Sends the result to the UI thread. The flag and values are posted to CollectionPageTask
 * with the cache, collection, activity, collection id, listener, sort key and filters.
 */
public final class CollectionPageCallback implements CompletionCallback {
   public final RealmList cache;
   public final com.shopify.buy3.b_2.w2_2 collection;
   public final Activity activity;
   public final String collectionId;
   public final CartUpdateListener listener;
   public final SortKey sortKey;
   public final ArrayList filters;

   public CollectionPageCallback(RealmList cache, com.shopify.buy3.b_2.w2_2 collection, Activity activity, String collectionId, CartUpdateListener listener, SortKey sortKey, ArrayList filters) {
      this.cache = cache;
      this.collection = collection;
      this.activity = activity;
      this.collectionId = collectionId;
      this.listener = listener;
      this.sortKey = sortKey;
      this.filters = filters;
   }

   /**
    * May be called from any thread. Posting to a Handler on the main looper makes the task's
    * listener call run on the UI thread. success and values are passed through without being
    * inspected.
    */
   @Override
   public final void onResult(boolean success, Object[] values) {
      (new Handler(Looper.getMainLooper())).post(new CollectionPageTask(success, values, cache, collection, activity, collectionId, listener, sortKey, filters));
   }
}
