/*
 * Handles one response among total collection-by-id requests that share counter and results. A
 * failed or throwing response is reported and increments counter itself. A successful one is
 * posted to the main looper as a ProductCollectTask that gets the same counter, total and
 * listener. On this class's paths, listener.onComplete(true) is called only by the increment that
 * makes counter equal total, and it is called with true even when requests failed.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.FilterAdapterHolder;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionsByIdsCallback implements Function1 {
   public final com.shopify.buy3.b_2.ba_2 request;
   public final AtomicInteger counter;
   public final int total;
   public final FilterAdapterHolder listener;
   public final ArrayList results;

   public CollectionsByIdsCallback(com.shopify.buy3.b_2.ba_2 request, AtomicInteger counter, int total, FilterAdapterHolder listener, ArrayList results) {
      this.request = request;
      this.counter = counter;
      this.total = total;
      this.listener = listener;
      this.results = results;
   }

   @Override
   public final Object invoke(Object result) {
      n9.b_2 response = (n9.b_2) result;
      if (response instanceof n9.b_2.b_3) {
         // The try covers both the cast and the post, so an exception from either is reported and
         // counted exactly like a failed response.
         try {
            if (((n9.b_2.b_3)response).a.a) {
               ErrorReporter.report(request, response, "Shopify", "getCollectionsByIds", null);
               if (counter.incrementAndGet() == total) {
                  listener.onComplete(true);
               }
            } else {
               (new Handler(Looper.getMainLooper())).post(new ProductCollectTask(response, results, counter, total, listener));
            }
         } catch (Exception e) {
            ErrorReporter.report(request, response, "Shopify", "getCollectionsByIds", null);
            if (counter.incrementAndGet() == total) {
               listener.onComplete(true);
            }
         }
      } else {
         ErrorReporter.report(request, response, "Shopify", "getCollectionsByIds", null);
         if (counter.incrementAndGet() == total) {
            listener.onComplete(true);
         }
      }

      return Unit.INSTANCE;
   }
}
