package app.graphql;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.FilterAdapterHolder;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One of total requests sharing counter. onComplete(true) fires when the shared count reaches
 * total.
 */
public final class CollectionsByIdsCallback implements Function1 {
   public final com.shopify.buy3.b_2.ba_2 client;
   public final AtomicInteger counter;
   public final int total;
   public final FilterAdapterHolder listener;
   public final ArrayList results;

   public CollectionsByIdsCallback(com.shopify.buy3.b_2.ba_2 how, AtomicInteger counter, int any, FilterAdapterHolder what, ArrayList key) {
      this.client = how;
      this.counter = counter;
      this.total = any;
      this.listener = what;
      this.results = key;
   }

   @Override
   public final Object invoke(Object result) {
      com.shopify.buy3.b_2.ba_2 client = this.client;
      AtomicInteger counter = this.counter;
      int index = this.total;
      FilterAdapterHolder listener = this.listener;
      ArrayList item = this.results;
      n9.b_2 key = (n9.b_2) result;
      if (key instanceof n9.b_2.b_3) {
         try {
            // A flagged, thrown or non-b_3 result still counts toward total, so one bad request
            // cannot block onComplete. On success, counter and total go to ProductCollectTask on
            // the main looper instead.
            if (((n9.b_2.b_3)key).a.a) {
               ErrorReporter.report(client, key, "Shopify", "getCollectionsByIds", null);
               // The == check fires only when this increment lands on total. For example, with
               // total 3 it fires on the third finished request.
               if (counter.incrementAndGet() == index) {
                  listener.onComplete(true);
               }
            } else {
               (new Handler(Looper.getMainLooper())).post(new ProductCollectTask(key, item, counter, index, listener));
            }
         } catch (Exception e) {
            ErrorReporter.report(client, key, "Shopify", "getCollectionsByIds", null);
            if (counter.incrementAndGet() == index) {
               listener.onComplete(true);
            }
         }
      } else {
         ErrorReporter.report(client, key, "Shopify", "getCollectionsByIds", null);
         if (counter.incrementAndGet() == index) {
            listener.onComplete(true);
         }
      }

      return Unit.INSTANCE;
   }
}
