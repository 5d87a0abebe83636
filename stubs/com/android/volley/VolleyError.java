// Stand-in for Volley's VolleyError (com.android.volley, served only as an AAR, which this Maven
// build cannot compile against).
package com.android.volley;

/** A failed request: no answer (cause set), an HTTP error status (networkResponse set) or a bad body. */
public class VolleyError extends Exception {
    /** The server's answer, when one came. */
    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response) {
        // Volley leaves the message null for this constructor; this stub sets it to "HTTP" and the
        // status.
        super("HTTP " + response.statusCode);
        this.networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
