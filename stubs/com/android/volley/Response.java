// Stand-in for Volley's Response (com.android.volley, served only as an AAR, which this Maven
// build cannot compile against).
package com.android.volley;

/** The parsed outcome of a request: a result or an error. */
public final class Response<T> {

    /** Receives a parsed result. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives a failure. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final VolleyError error;

    private Response(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }

    /**
     * This success takes only the result, while Volley's also takes a cache entry.
     */
    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
