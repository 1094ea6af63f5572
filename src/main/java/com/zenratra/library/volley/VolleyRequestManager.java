package com.zenratra.library.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenratra.library.BaseApplication;

/**
 * Holds the app's single Volley request queue. The queue is created on first use with the
 * application context.
 */
public class VolleyRequestManager {

    private static RequestQueue mRequestQueue;

    private VolleyRequestManager() {
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(BaseApplication.getInstance());
        }
        return mRequestQueue;
    }

    /**
     * Queues the request. A non-null tag is set on it so that {@link #cancelAll(Object)} can find
     * it.
     */
    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        getRequestQueue().add(request);
    }

    public static void cancelAll(Object tag) {
        getRequestQueue().cancelAll(tag);
    }
}
