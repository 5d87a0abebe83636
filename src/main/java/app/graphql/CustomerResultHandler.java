/*
 * Receives the customer query result on the caller's thread and forwards it to CustomerResultTask
 * on the main looper, together with everything captured at construction. The holder array is
 * shared by reference, so the task's write into it is seen by whoever created the array.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

/**
 * Keeps the previous result, request, callback, customer holder, access token and request time
 * from the call, so they travel with the result.
 */
public final class CustomerResultHandler implements Function1 {
   public final n9.b_2 previous;
   public final com.shopify.buy3.b_2.ba_2 request;
   public final StorefrontCallback callback;
   public final com.shopify.buy3.b_2.s3_2[] holder;
   public final String accessToken;
   /**
    * Passed on so that a failure report can include it as extra text.
    */
   public final DateTime requestedAt;

   public CustomerResultHandler(n9.b_2 previous, com.shopify.buy3.b_2.ba_2 request, StorefrontCallback callback, com.shopify.buy3.b_2.s3_2[] holder, String accessToken, DateTime requestedAt) {
      this.previous = previous;
      this.request = request;
      this.callback = callback;
      this.holder = holder;
      this.accessToken = accessToken;
      this.requestedAt = requestedAt;
   }

   @Override
   public final Object invoke(Object result) {
      // Only the cast runs on the calling thread. All handling is deferred to CustomerResultTask on
      // the main looper.
      n9.b_2 response = (n9.b_2) result;
      (new Handler(Looper.getMainLooper())).post(new CustomerResultTask(response, previous, request, callback, holder, accessToken, requestedAt));
      // Function1 requires a return value; Unit is returned whatever the result was.
      return Unit.INSTANCE;
   }
}
