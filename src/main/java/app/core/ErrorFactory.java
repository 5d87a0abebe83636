/*
 * Bundles several callback roles on one class tagged by an int type: Storefront query steps, a
 * Bundleable.Creator for ExoPlaybackException, extractor lists, a Volley request filter, and a
 * pair-and-long callback handed on to gr.a. Only f and b read type. In f, type 7 writes the
 * checkout fields and every other type builds the Payment selection, while b's two branches append
 * the same text. Nine shared instances are made at class load, with types 2, 3, 4, 7, 8, 10, 11,
 * 12 and 16.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import app.graphql.StorefrontCallback;
import app.media.ExtractorSource;
import app.media.ExtractorSources;
import app.graphql.CheckoutFieldsQuery;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.extractor.Extractor;
import com.belrito.base.activity.CommonLoginActivity;
import com.uxcam.internals.aa_2;
import com.uxcam.internals.gr;

import java.util.Map;

public final class ErrorFactory implements Bundleable.Creator, ExtractorSource, StorefrontCallback, com.shopify.buy3.b_2.a8_2, com.shopify.buy3.b_2.e_2, RequestQueue.RequestFilter, com.shopify.buy3.b_2.q9_2.a_2, aa_2.ac_2 {
    public static final ErrorFactory TYPE_ELEVEN = new ErrorFactory(11);
    public static final ErrorFactory TYPE_EIGHT = new ErrorFactory(8);
    public static final ErrorFactory TYPE_FOUR = new ErrorFactory(4);
    public static final ErrorFactory TYPE_SEVEN = new ErrorFactory(7);
    public static final ErrorFactory TYPE_SIXTEEN = new ErrorFactory(16);
    public static final ErrorFactory TYPE_TEN = new ErrorFactory(10);
    public static final ErrorFactory TYPE_THREE = new ErrorFactory(3);
    public static final ErrorFactory TYPE_TWELVE = new ErrorFactory(12);
    public static final ErrorFactory TYPE_TWO = new ErrorFactory(2);
    public final int type;

    /**
     * Accepts every request, and type plays no part in the decision.
     */
    @Override
    public boolean apply(Request request) {
        return true;
    }

    public ErrorFactory(int type) {
        this.type = type;
    }

    /**
     * Type 7 writes only the checkout fields. Every other type builds the Payment
     * selection.
     */
    @Override
    public void f(com.shopify.buy3.b_2.z7_2 query) {
        // Only type 7 takes the checkout branch; the other shared instances (2, 3, 4, 8, 10, 11,
        // 12, 16) all take the default.
        switch (this.type) {
            case 7:
                query.d(new CheckoutFieldsQuery());
                break;
            default:
                query.c("Payment");
                // Each nested builder is handed query.a, and this method appends opening braces to
                // query.a right after the checkout, order and totalPrice calls, so keep new calls
                // in the same position relative to these appends.
                com.shopify.buy3.b_2.u8_2 paymentQuery = new com.shopify.buy3.b_2.u8_2(query.a);
                paymentQuery.b("errorMessage");
                paymentQuery.b("checkout");
                query.a.append('{');
                com.shopify.buy3.b_2.r2_2 checkoutQuery = new com.shopify.buy3.b_2.r2_2(query.a);
                checkoutQuery.b("order");
                query.a.append('{');
                com.shopify.buy3.b_2.l8_2 orderQuery = new com.shopify.buy3.b_2.l8_2(query.a);
                orderQuery.b("processedAt");
                orderQuery.b("orderNumber");
                orderQuery.b("totalPrice");
                query.a.append('{');
                // MarkedNamePair.append receives its own closing '}' argument and one more '}' is
                // appended right after it; orderStatusUrl and ready then go through checkoutQuery
                // rather than orderQuery.
                app.graphql.MarkedNamePair.append(query.a, "amount", ',', "currencyCode", '}');
                query.a.append('}');
                checkoutQuery.b("orderStatusUrl");
                checkoutQuery.b("ready");
                query.a.append('}');
                query.a.append('}');
                break;
        }
    }

    public void b(com.shopify.buy3.b_2.d_2 query) {
        // Both branches append the same sequence, so type 10 gives the same text as any other
        // type: balance, amountUsed and presentmentAmountUsed each followed by a braced amount,
        // currencyCode pair, with lastCharacters between amountUsed and presentmentAmountUsed.
        switch (this.type) {
            case 10:
                query.b("balance");
                query.a.append('{');
                app.graphql.NamePair.append(query.a, "amount", ',', "currencyCode");
                query.a.append('}');
                query.b("amountUsed");
                query.a.append('{');
                app.graphql.NamePair.append(query.a, "amount", ',', "currencyCode");
                query.a.append('}');
                query.b("lastCharacters");
                query.b("presentmentAmountUsed");
                query.a.append('{');
                app.graphql.NamePair.append(query.a, "amount", ',', "currencyCode");
                query.a.append('}');
                break;
            default:
                query.b("balance");
                query.a.append('{');
                app.graphql.NamePair.append(query.a, "amount", ',', "currencyCode");
                query.a.append('}');
                query.b("amountUsed");
                query.a.append('{');
                app.graphql.NamePair.append(query.a, "amount", ',', "currencyCode");
                query.a.append('}');
                query.b("lastCharacters");
                query.b("presentmentAmountUsed");
                query.a.append('{');
                app.graphql.NamePair.append(query.a, "amount", ',', "currencyCode");
                query.a.append('}');
                break;
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // The whole bundle goes to the ExoPlaybackException bundle constructor, and no keys are
        // read here.
        return new ExoPlaybackException(bundle);
    }

    @Override
    public void a(Pair pair, long value) {
        // Passes both values straight to gr.a; nothing is returned or stored.
        gr.a(pair, value);
    }

    @Override
    public Extractor[] getExtractors() {
        return ExtractorSources.createDefaultExtractors();
    }

    @Override
    public void onResult(boolean result, Object[] args) {
        int i = CommonLoginActivity.state;
    }

    @Override
    public Extractor[] getExtractors(Uri uri, Map map) {
        // Hands this instance, the uri and the map to ExtractorSources.createExtractors and
        // returns its array directly, while the no-argument overload returns
        // createDefaultExtractors() without passing this.
        return ExtractorSources.createExtractors(this, uri, map);
    }
}
