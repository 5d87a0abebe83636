/*
 * Turns the product review summary response into a ReviewSummary for callback. A failure is
 * reported with a "shopifyProductId:" context string and reviewSource, and gives onResult(false).
 * A success always gives onResult(true, summary), even when the body is null.
 */
package app.graphql;

import app.model.ReviewSummary;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewSummaryDto;

import java.util.Map;

public class ProductReviewSummaryCallback implements ApiCallback {
   public final CompletionCallback callback;
   public final String productId;
   public final String reviewSource;

   public ProductReviewSummaryCallback(String productId, String reviewSource, CompletionCallback callback) {
      this.productId = productId;
      this.reviewSource = reviewSource;
      this.callback = callback;
   }

   public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
      StringBuilder context = new StringBuilder("shopifyProductId:");
      context.append(this.productId);
      ErrorReporter.report(context.toString(), e, "Brightline", "/api/integration/productReviewSummary", this.reviewSource);
      this.callback.onResult(false);
   }

   public void b(long bytesWritten, long contentLength, boolean done) {
   }

   public void onSuccess(Object result, int statusCode, Map responseHeaders) {
      ProductReviewSummaryDto dto = (ProductReviewSummaryDto)result;
      ReviewSummary summary = new ReviewSummary();
      // These defaults are kept for a null dto, so a null body still reaches the callback as true
      // with rating 0.0 and count 0.
      summary.rating = 0.0F;
      summary.count = 0L;
      if (dto != null) {
         ReviewSummary read = new ReviewSummary();
         float rating;
         // A null dto.a() becomes 0.0, while count is copied from dto.b() as is; for example, a()
         // = 4.5 and b() = 12 give rating 4.5f and count 12.
         if (dto.a() != null) {
            rating = dto.a().floatValue();
         } else {
            rating = 0.0F;
         }

         read.rating = rating;
         read.count = dto.b();
         summary = read;
      }

      this.callback.onResult(true, (Object)summary);
   }

   public void d(long bytesRead, long contentLength, boolean done) {
   }
}
