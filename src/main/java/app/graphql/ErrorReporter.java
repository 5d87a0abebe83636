/*
 * Turns any failure object into a short message, then writes it to the Android log and to an
 * analytics event whose parameters are provider, operation and an optional extra. describe handles
 * exceptions, the wrapped failure case and graph results, and falls back to String.valueOf for
 * anything else.
 */
package app.graphql;

import android.os.Bundle;
import android.util.Log;

import com.belrito.BelritoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * The one place failed service calls are reported: logged, and sent to the analytics event log
 * (Firebase) as a "service_error" event naming the provider ("Shopify", "Brightline", "Northwind",
 * ...) and the operation (a query name or REST path).
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    /**
     * request is what was sent (a query builder, a DTO or a short context text); its text stays out of
     * the report, as it may hold a typed password or a token. error is what came back (a graph call
     * result, an exception or a response), extra any further context (may be null).
     */
    public static void report(Object request, Object error, String provider, String operation, String extra) {
        String message = describe(error);
        Log.e(TAG, provider + " " + operation + " failed: " + message);
        Bundle params = new Bundle();
        params.putString("provider", provider);
        params.putString("operation", operation);
        params.putString("error", message);
        if (extra != null) {
            params.putString("extra", extra);
        }
        // Needs the application singleton to be set, because the analytics instance is obtained
        // from it.
        FirebaseAnalytics.getInstance(BelritoApplication.instance).logEvent("service_error", params);
    }

    /** A short text for a failure: an exception's message, or a graph result's error messages. */
    private static String describe(Object error) {
        if (error instanceof Throwable) {
            return error.getClass().getSimpleName() + ": " + ((Throwable) error).getMessage();
        }
        // This case recurses on the field a, so whatever it holds is described by the same rules.
        if (error instanceof n9.b_2.a_3) {
            return describe(((n9.b_2.a_3) error).a);
        }
        if (error instanceof n9.b_2.b_3) {
            List<q9.d_2> errors = ((n9.b_2.b_3) error).a.c;
            StringBuilder text = new StringBuilder();
            // Messages are joined with "; ", e.g. two errors "x" and "y" give "x; y".
            for (q9.d_2 e : errors) {
                if (text.length() > 0) {
                    text.append("; ");
                }
                text.append(e.a);
            }
            // A result with no error messages gives this fixed text rather than an empty string.
            return text.length() > 0 ? text.toString() : "graph response without usable data";
        }
        // Anything else, including null, goes through String.valueOf, so null becomes "null".
        return String.valueOf(error);
    }
}
