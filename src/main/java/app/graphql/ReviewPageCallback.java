/*
 * Delivers one page of product reviews to callback. A non-null ProductReviewResponseWrapper gives
 * onResult(true, reviews), and a null body or an API failure gives onResult(false). Only the
 * failure path is reported, with a context string built from productId, page and sortKey and with
 * handle as the last argument.
 */
package app.graphql;

import app.model.ReviewSortOption;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewResponseWrapper;

import java.util.Map;

public class ReviewPageCallback implements ApiCallback {
   public final CompletionCallback callback;
   public final String handle;
   public final int page;
   public final String productId;
   public final ReviewSortOption sortKey;

   public ReviewPageCallback(String productId, int page, ReviewSortOption sortKey, String handle, CompletionCallback callback) {
      this.productId = productId;
      this.page = page;
      this.sortKey = sortKey;
      this.handle = handle;
      this.callback = callback;
   }

   public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
      StringBuilder context = new StringBuilder("shopifyProductId:");
      context.append(this.productId);
      // The labels run straight into their values, so productId 42, page 3 and a sort option
      // printing as S give "shopifyProductId:42, page3,sortKeyS".
      context.append(", page");
      context.append(this.page);
      context.append(",sortKey");
      context.append(this.sortKey);
      ErrorReporter.report(context.toString(), e, "Brightline", "/api/integration/productReviewPaginated", this.handle);
      this.callback.onResult(false);
   }

   public void b(long bytesWritten, long contentLength, boolean done) {
   }

   public void onSuccess(Object result, int statusCode, Map responseHeaders) {
      ProductReviewResponseWrapper reviews = (ProductReviewResponseWrapper)result;
      if (reviews != null) {
         this.callback.onResult(true, reviews);
      } else {
         this.callback.onResult(false);
      }

   }

   public void d(long bytesRead, long contentLength, boolean done) {
   }
}
