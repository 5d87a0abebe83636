// Stand-in for Volley's Request (com.android.volley, served only as an AAR, which this Maven
// build cannot compile against): a request the RequestQueue sends over HttpURLConnection.
package com.android.volley;

import java.util.Collections;
import java.util.Map;

/** One HTTP request; subclasses parse the response and deliver it. */
public abstract class Request<T> {

    /** HTTP methods. */
    public interface Method {
        /**
         * Only four method codes are defined; Volley also has HEAD, OPTIONS, TRACE, PATCH and -1
         * for the deprecated GET-or-POST.
         */
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private volatile boolean canceled;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** Extra request headers; none by default. */
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** The request body, or null for none. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** A cancelled request delivers nothing. */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Turns the raw response into a result or an error; runs on a worker thread. */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** Hands a parsed result to the listener; runs on the main thread. */
    protected abstract void deliverResponse(T response);

    /** Hands an error to the error listener, if any; runs on the main thread. */
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
