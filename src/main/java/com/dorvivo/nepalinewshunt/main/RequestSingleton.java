package com.dorvivo.nepalinewshunt.main;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley RequestQueue of the app, made on first use from the application context.
 */
public class RequestSingleton {
    private static RequestSingleton instance;
    private RequestQueue requestQueue;

    private RequestSingleton(Context context) {
        // The application context, so the queue never holds an Activity past its life.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two first callers can't each build a queue; later calls ignore the context.
     */
    public static synchronized RequestSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new RequestSingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
