/*
 * A Volley error listener for translation requests. It reports the request body, error and URL to
 * ErrorReporter under a provider label chosen by the provider field. It then tells the
 * CompletionCallback the request failed and prints the stack trace.
 */
package app.callbacks;

import app.graphql.ErrorReporter;
import app.graphql.CompletionCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class TranslationErrorListener implements Response.ErrorListener {
    /**
     * 0 selects the first provider label; any other value selects the second.
     */
    public final int provider;
    public final JSONObject body;
    public final String url;
    public final CompletionCallback callback;

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.provider) {
            case 0:
                ErrorReporter.report(this.body, volleyError, "Weglot", this.url, null);
                this.callback.onResult(false);
                volleyError.printStackTrace();
                return;
            default:
                ErrorReporter.report(this.body, volleyError, "LangShop", this.url, null);
                this.callback.onResult(false);
                volleyError.printStackTrace();
                return;
        }
    }

    public TranslationErrorListener(JSONObject body, String url, CompletionCallback callback, int provider) {
        this.provider = provider;
        this.body = body;
        this.url = url;
        this.callback = callback;
    }
}
