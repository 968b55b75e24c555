// Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here): no network, logs what it is given.
package com.google.firebase.crashlytics;

import android.util.Log;

/** One instance per process; the user id that crash reports would carry goes to the log. */
public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setUserId(String identifier) {
        Log.i(TAG, "user id " + identifier);
    }
}
