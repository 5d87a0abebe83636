// Stand-in for Volley's toolbox.Volley (Volley is served only as an AAR, which this Maven build
// cannot compile against).
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public final class Volley {

    private Volley() {
    }

    /** A new queue, ready to take requests. */
    public static RequestQueue newRequestQueue(Context context) {
        // The context is ignored and no disk cache is made, unlike Volley, which builds one and
        // starts the queue.
        return new RequestQueue();
    }
}
