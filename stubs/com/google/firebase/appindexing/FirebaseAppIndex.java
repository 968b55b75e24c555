// Stands in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served here): no network, logs what it is asked.
package com.google.firebase.appindexing;

import android.util.Log;

/** The on-device index of the app's content; this app indexes nothing and only clears it at sign-out. */
public final class FirebaseAppIndex {
    private static final String TAG = "FirebaseAppIndex";
    private static FirebaseAppIndex instance;

    private FirebaseAppIndex() {
    }

    public static synchronized FirebaseAppIndex getInstance() {
        if (instance == null) instance = new FirebaseAppIndex();
        return instance;
    }

    /** Removes every indexed item of the app. */
    public void removeAll() {
        // Returns void; the library's removeAll returns a Task to wait on.
        Log.i(TAG, "removeAll");
    }
}
