// Stand-in for Volley's toolbox.Volley (served only by Google's Maven).
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public final class Volley {

    private Volley() {
    }

    /** A new queue, ready to take requests. */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
