/*
 * Moves every product-by-ids response to the main thread without inspecting it. invoke posts a
 * ProductsByIdsTask carrying the response, the request, the shared counter, total and listener.
 * This class neither checks for failure nor touches counter, so whatever checking or counting is
 * needed is left to that task.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.ProgressHolder;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProductCountHandler implements Function1 {
   public final com.shopify.buy3.b_2.ba_2 request;
   public final AtomicInteger counter;
   public final int total;
   public final ProgressHolder listener;

   public ProductCountHandler(com.shopify.buy3.b_2.ba_2 request, AtomicInteger counter, int total, ProgressHolder listener) {
      this.request = request;
      this.counter = counter;
      this.total = total;
      this.listener = listener;
   }

   @Override
   public final Object invoke(Object result) {
      n9.b_2 response = (n9.b_2) result;
      (new Handler(Looper.getMainLooper())).post(new ProductsByIdsTask(response, request, counter, total, listener));
      return Unit.INSTANCE;
   }
}
