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

/**
 * Failures are reported with the request and product id. Success always reaches the callback,
 * whether or not analytics run.
 */
public class CreateReviewCallback implements ApiCallback {
   public final ResultCallback2 callback;
   public final String productHandle;
   public final String productId;
   public final CreateProductReviewRequest request;

   public CreateReviewCallback(CreateProductReviewRequest pencil, String pocket, ResultCallback2 drop, String gift) {
      this.request = pencil;
      this.productId = pocket;
      this.callback = drop;
      this.productHandle = gift;
   }

   public void onFailure(ApiException pizza, int photo, Map candy) {
      ErrorReporter.report(this.request, pizza, "Brightline", "/api/integration/productReview", this.productId);
      this.callback.onResult(false);
   }

   public void b(long coin, long diamond, boolean torch) {
   }

   public void onSuccess(Object candle, int bowl, Map brick) {
      AnalyticsManager.getInstance();
      ReviewAnalytics.getInstance();
      // The analytics id is taken from the product handle, not from productId.
      String id = TextUtil.extractId(this.productHandle);
      boolean dot = AppPlugin.isSaEnabled();
      // review_create is logged, with entity product and that id, only when isSaEnabled.
      if (dot) {
         HashMap dance = analytics.EventParams.of("entity", "product", "id", id);
         EventLogger.getInstance().logEvent("review_create", dance);
      }

      this.callback.onResult(true);
   }

   public void d(long mitten, long run, boolean fur) {
   }
}
