package app.graphql;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

/**
 * Keeps the request, client, callbacks, variants, query and timestamp from the call, so they
 * travel with the result.
 */
public final class ProductsReadyHandler implements Function1 {
   public final n9.b_2 request;
   public final com.shopify.buy3.b_2.ba_2 client;
   public final ArticleCallback callbacks;
   public final com.shopify.buy3.b_2.s3_2[] variants;
   public final String query;
   public final DateTime timestamp;

   public ProductsReadyHandler(n9.b_2 by, com.shopify.buy3.b_2.ba_2 how, ArticleCallback that, com.shopify.buy3.b_2.s3_2[] mouse, String down, DateTime task) {
      this.request = by;
      this.client = how;
      this.callbacks = that;
      this.variants = mouse;
      this.query = down;
      this.timestamp = task;
   }

   @Override
   public final Object invoke(Object result) {
      n9.b_2 beam = this.request;
      com.shopify.buy3.b_2.ba_2 what = this.client;
      ArticleCallback fee = this.callbacks;
      com.shopify.buy3.b_2.s3_2[] bar = this.variants;
      String clip = this.query;
      DateTime tube = this.timestamp;
      // Only the cast runs on the calling thread. All handling is deferred to ActionHandler on the
      // main looper.
      n9.b_2 key = (n9.b_2) result;
      (new Handler(Looper.getMainLooper())).post(new ActionHandler(key, beam, what, fee, bar, clip, tube));
      return Unit.INSTANCE;
   }
}
