/*
 * Handles storefront responses about product recommendations in one of two modes, chosen by which
 * constructor was used. Mode 0 posts a ResponseTask built from the response, callback and request
 * to the main thread's Handler and returns at once. Mode 1 takes the productRecommendations list
 * and drops items whose o() value carries the Zakeke design tag. It converts the rest with
 * ProductMapper.toProduct and hands them to RealmQueries.fetchProductListAsync with a
 * RecommendationsCallback. Rejected responses are reported as getProductRecommendationsById, and
 * any empty or missing list gives callback.onResult(false).
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callbacks.ProductMapper;
import app.callbacks.RealmQueries;
import app.model.CatalogItem;
import com.shopify.buy3.b_2.aa_2;
import com.shopify.buy3.b_2.ba_2;
import com.shopify.buy3.b_2.e9_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import n9.b_2;

public final class RecommendationsMapper implements Function1 {
    public final CompletionCallback callback;
    public final ba_2 request;
    /**
     * Set only by the constructor: (callback, request) gives 0, and (request, callback) gives 1,
     * so argument order picks the mode.
     */
    public final int kind;

    public RecommendationsMapper(CompletionCallback callback, ba_2 request) {
        this.callback = callback;
        this.request = request;
        kind = 0;
    }

    public RecommendationsMapper(ba_2 request, CompletionCallback callback) {
        this.request = request;
        this.callback = callback;
        kind = 1;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                // The response is not inspected here; ResponseTask receives it unchanged on the
                // main looper.
                b_2 result = (b_2) arg;
                (new Handler(Looper.getMainLooper())).post(
                        new app.tasks.ResponseTask(
                                result,
                                callback,
                                request
                        )
                );
                return Unit.INSTANCE;
            }
            default: {
                b_2 response = (b_2) arg;
                if (response instanceof b_2.b_3) {
                    // Accepts the data when a.a is false or ResponseErrors.isIgnorable allows the
                    // errors, as in the product fetch paths.
                    if (!((b_2.b_3) response).a.a || ResponseErrors.isIgnorable(response)) {
                        aa_2 data = (aa_2) ((b_2.b_3) response).a.b;
                        List recommendations = (List) data.e("productRecommendations");
                        // A null or empty recommendation list is a failure, without an error
                        // report.
                        if (recommendations != null && recommendations.size() > 0) {
                            ArrayList zakekeFilteredItems = new ArrayList();
                            Iterator iterator = recommendations.iterator();

                            while (iterator.hasNext()) {
                                e9_2 item = (e9_2) iterator.next();
                                // products carrying the Zakeke design tag are left out
                                if (!(!TextUtils.isEmpty(item.o()) && (TextUtils.isEmpty(item.o()) || item.o().contains("zakeke-design-tag")))) {
                                    zakekeFilteredItems.add(item);
                                }
                            }

                            io.realm.w0_2 catalogItems = new io.realm.w0_2();
                            Iterator iterator_item = zakekeFilteredItems.iterator();

                            // Null products and items that ProductMapper cannot convert are
                            // skipped. Once the iterator is exhausted, fetchProductListAsync runs,
                            // even with an empty list.
                            while (true) {
                                CatalogItem belritoItem;
                                do {
                                    e9_2 product;
                                    do {
                                        if (!iterator_item.hasNext()) {
                                            io.realm.m0_2.a0();
                                            RealmQueries.fetchProductListAsync(catalogItems, new RecommendationsCallback(callback));
                                            return Unit.INSTANCE;
                                        }

                                        product = (e9_2) iterator_item.next();
                                    } while (product == null);

                                    belritoItem = ProductMapper.toProduct(product);
                                } while (belritoItem == null);

                                catalogItems.add(belritoItem);
                            }
                        }

                        callback.onResult(false);
                        return Unit.INSTANCE;
                    }

                    // The response carried a.a with errors that are not ignorable.
                    ErrorReporter.report(request, response, "Shopify", "getProductRecommendationsById", null);
                    callback.onResult(false);
                    return Unit.INSTANCE;
                }

                // Any response that is not a b_2.b_3 is reported the same way.
                ErrorReporter.report(request, response, "Shopify", "getProductRecommendationsById", null);
                callback.onResult(false);
                return Unit.INSTANCE;
            }
        }
    }
}
