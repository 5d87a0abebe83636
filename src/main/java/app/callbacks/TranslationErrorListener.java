package app.callbacks;

import app.graphql.ErrorReporter;
import app.graphql.CompletionCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Both ids report the error, pass false to the callback and print the trace; they differ only in
 * the provider name sent with the report.
 */
public final class TranslationErrorListener implements Response.ErrorListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ JSONObject f$0;
    public final /* synthetic */ String f$1;
    public final /* synthetic */ CompletionCallback f$2;

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.$r8$classId) {
            case 0:
                ErrorReporter.report(this.f$0, volleyError, "Weglot", this.f$1, null);
                this.f$2.onResult(false);
                volleyError.printStackTrace();
                return;
            default:
                ErrorReporter.report(this.f$0, volleyError, "LangShop", this.f$1, null);
                this.f$2.onResult(false);
                volleyError.printStackTrace();
                return;
        }
    }

    /**
     * The JSON and the string are passed unchanged to the error report.
     */
    public TranslationErrorListener(JSONObject jSONObject, String str, CompletionCallback resultCallback, int i) {
        this.$r8$classId = i;
        this.f$0 = jSONObject;
        this.f$1 = str;
        this.f$2 = resultCallback;
    }
}
