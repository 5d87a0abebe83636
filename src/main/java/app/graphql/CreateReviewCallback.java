/*
 * Receives the outcome of the create-product-review call and reduces it to a boolean for callback.
 * A failure is reported with the request and productId and gives onResult(false). A success logs a
 * review_create event for the product only when AppPlugin.isSaEnabled(), then gives
 * onResult(true). The progress hooks b and d do nothing.
 */
package app.graphql;

import analytics.EventLogger;

import app.model.AppPlugin;

import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.ReviewAnalytics;
import com.belrito.base.util.TextUtil;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateReviewCallback implements ApiCallback {
   public final CompletionCallback callback;
   public final String productHandle;
   public final String productId;
   public final CreateProductReviewRequest request;

   public CreateReviewCallback(CreateProductReviewRequest request, String productId, CompletionCallback callback, String productHandle) {
      this.request = request;
      this.productId = productId;
      this.callback = callback;
      this.productHandle = productHandle;
   }

   public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
      ErrorReporter.report(this.request, e, "Brightline", "/api/integration/productReview", this.productId);
      this.callback.onResult(false);
   }

   public void b(long bytesWritten, long contentLength, boolean done) {
   }

   public void onSuccess(Object result, int statusCode, Map responseHeaders) {
      // Both getInstance results are discarded; only the calls themselves run before the event is
      // built.
      AnalyticsManager.getInstance();
      ReviewAnalytics.getInstance();
      // The logged id comes from productHandle through TextUtil.extractId, not from productId, and
      // it is computed even when no event is logged.
      String id = TextUtil.extractId(this.productHandle);
      if (AppPlugin.isSaEnabled()) {
         HashMap params = analytics.EventParams.of("entity", "product", "id", id);
         EventLogger.getInstance().logEvent("review_create", params);
      }

      this.callback.onResult(true);
   }

   public void d(long bytesRead, long contentLength, boolean done) {
   }
}
