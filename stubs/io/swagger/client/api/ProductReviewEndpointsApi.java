// Stand-in for the Swagger-generated io.swagger.client.api classes of the app's REST backend client (not served anywhere): product
// reviews. Each call comes sync (answer returned) and async (answer to an ApiCallback).
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ProductReviewSummaryDto;

import java.lang.reflect.Type;
import java.util.List;

public class ProductReviewEndpointsApi {
    private static final Type SORT_OPTIONS = new TypeToken<List<String>>() {}.getType();

    public final ApiClient a;

    public ProductReviewEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** GET /api/integration/productReview/sortOptions: the sort keys a review page can be asked for. */
    public List<String> getSortOptions() throws ApiException {
        return a.execute((backend, body) -> backend.reviewSortOptions(), null, SORT_OPTIONS);
    }

    /**
     * Returns nothing, unlike the async methods of swagger-codegen's okhttp-gson client, which
     * return the okhttp Call so a caller can cancel it. The same holds for every async method
     * here.
     */
    public void getSortOptionsAsync(ApiCallback callback) throws ApiException {
        a.executeAsync((backend, body) -> backend.reviewSortOptions(), null, SORT_OPTIONS, callback);
    }

    /** GET /api/integration/productReviewPaginated: page (from 0) of size reviews of a product, in sortKey order. */
    public ProductReviewResponseWrapper getReviewsPaginated(String productId, Integer page, Integer size, String sortKey)
            throws ApiException {
        return a.execute((backend, body) -> backend.reviewPage(productId, page, size, sortKey), null,
                ProductReviewResponseWrapper.class);
    }

    public void getReviewsPaginatedAsync(String productId, Integer page, Integer size, String sortKey,
                                         ApiCallback callback) throws ApiException {
        a.executeAsync((backend, body) -> backend.reviewPage(productId, page, size, sortKey), null,
                ProductReviewResponseWrapper.class, callback);
    }

    /** GET /api/integration/productReviewSummary: a product's average rating and review count. */
    public ProductReviewSummaryDto getReviewSummary(String productId) throws ApiException {
        return a.execute((backend, body) -> backend.reviewSummary(productId), null, ProductReviewSummaryDto.class);
    }

    public void getReviewSummaryAsync(String productId, ApiCallback callback)
            throws ApiException {
        a.executeAsync((backend, body) -> backend.reviewSummary(productId), null, ProductReviewSummaryDto.class,
                callback);
    }

    /** POST /api/integration/productReview: writes a review; answers it with its new id. */
    public ProductReview createReview(CreateProductReviewRequest request) throws ApiException {
        return a.execute((backend, body) -> backend.createReview(body.getAsJsonObject()), request,
                ProductReview.class);
    }

    public void createReviewAsync(CreateProductReviewRequest request, ApiCallback callback)
            throws ApiException {
        a.executeAsync((backend, body) -> backend.createReview(body.getAsJsonObject()), request,
                ProductReview.class, callback);
    }

    /** POST /api/integration/productReview/{reviewId}/vote: a helpful (true) or unhelpful (false) vote. */
    public ProductReview voteReview(Long reviewId, Boolean helpful) throws ApiException {
        return a.execute((backend, body) -> backend.voteReview(reviewId, helpful), null, ProductReview.class);
    }

    public void voteReviewAsync(Long reviewId, Boolean helpful, ApiCallback callback)
            throws ApiException {
        a.executeAsync((backend, body) -> backend.voteReview(reviewId, helpful), null, ProductReview.class,
                callback);
    }
}
