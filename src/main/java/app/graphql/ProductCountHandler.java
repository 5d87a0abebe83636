package app.graphql;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.ProgressHolder;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shares counter and total with sibling requests. This class only posts the result with them to
 * ProductsByIdsTask on the main looper.
 */
public final class ProductCountHandler implements Function1 {
   public final com.shopify.buy3.b_2.ba_2 client;
   public final AtomicInteger counter;
   public final int total;
   public final ProgressHolder listener;

   public ProductCountHandler(com.shopify.buy3.b_2.ba_2 how, AtomicInteger any, int who, ProgressHolder key) {
      this.client = how;
      this.counter = any;
      this.total = who;
      this.listener = key;
   }

   @Override
   public final Object invoke(Object result) {
      com.shopify.buy3.b_2.ba_2 client = this.client;
      AtomicInteger counter = this.counter;
      int index = this.total;
      ProgressHolder listener = this.listener;
      n9.b_2 key = (n9.b_2) result;
      (new Handler(Looper.getMainLooper())).post(new ProductsByIdsTask(key, client, counter, index, listener));
      return Unit.INSTANCE;
   }
}
