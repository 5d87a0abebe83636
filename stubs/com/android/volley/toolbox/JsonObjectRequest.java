// Stand-in for Volley's toolbox.JsonObjectRequest (Volley is served only as an AAR, which this
// Maven build cannot compile against).
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Sends an optional JSON body and parses the answer as a JSON object. */
public class JsonObjectRequest extends Request<JSONObject> {
    private final JSONObject jsonRequest;
    private final Response.Listener<JSONObject> listener;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.jsonRequest = jsonRequest;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        return jsonRequest == null ? null : jsonRequest.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    /** Decodes the body in the charset named by Content-Type, UTF-8 by default. */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Charset charset = StandardCharsets.UTF_8;
        String contentType = null;
        for (String name : response.headers.keySet()) {
            if (name.equalsIgnoreCase("Content-Type")) {
                contentType = response.headers.get(name);
            }
        }
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    try {
                        // An unknown charset falls back to UTF-8 here, whereas Volley fails the
                        // request with a ParseError.
                        charset = Charset.forName(pair[1].trim());
                    } catch (IllegalArgumentException ignored) {
                        // Unknown charset: keep UTF-8.
                    }
                }
            }
        }
        try {
            return Response.success(new JSONObject(new String(response.data, charset)));
        } catch (JSONException e) {
            // A body that is not JSON gives a plain VolleyError, where Volley gives a ParseError.
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
