/*
 * Lazily creates one shared Volley RequestQueue behind a synchronized getInstance, so concurrent
 * first calls still build a single queue. Each request is tagged when it is added, so its caller
 * can later cancel all requests with that tag.
 */
package com.zentemex.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of the app, made from the application context on first use.
 */
public class MyVolleySingleton {
    private static MyVolleySingleton mInstance;
    private final RequestQueue mRequestQueue;

    private MyVolleySingleton(Context context) {
        // Uses the application context, so the queue does not hold on to whichever Activity made
        // the first call.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized MyVolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyVolleySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        mRequestQueue.add(req);
    }

    public void cancelPendingRequests(Object tag) {
        mRequestQueue.cancelAll(tag);
    }
}
