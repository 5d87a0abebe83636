// Stand-in for Volley's NetworkResponse (com.android.volley, served only as an AAR,
// which this Maven build cannot compile against).
package com.android.volley;

import java.util.Map;

/** The raw answer of a server. */
public class NetworkResponse {
    /**
     * This stub lacks Volley's notModified and networkTimeMs fields.
     */
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
