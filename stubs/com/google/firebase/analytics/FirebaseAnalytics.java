// Stands in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here): no network, logs what it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** One instance per process; events and the user id go to the log. */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Names go unchecked here; the library drops events whose names break its naming rules.
        Log.i(TAG, "event " + name + (params == null ? "" : " " + params));
    }

    /** A null id clears the user. */
    public void setUserId(String id) {
        Log.i(TAG, "user id " + id);
    }

    /** Parameter names of logEvent bundles. */
    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String VALUE = "value";
    }
}
