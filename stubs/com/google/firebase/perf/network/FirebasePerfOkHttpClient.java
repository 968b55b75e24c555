// Stands in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served here): no network of its own, logs each traced call.
package com.google.firebase.perf.network;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/** Runs an OkHttp call and logs its method, URL, status and duration, as a network trace would record. */
public final class FirebasePerfOkHttpClient {
    private static final String TAG = "FirebasePerf";

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        long start = SystemClock.elapsedRealtime();
        String what = call.request().method() + " " + call.request().url();
        try {
            Response response = call.execute();
            Log.i(TAG, what + " -> " + response.code() + " in " + (SystemClock.elapsedRealtime() - start) + " ms");
            return response;
        } catch (IOException e) {
            Log.i(TAG, what + " failed in " + (SystemClock.elapsedRealtime() - start) + " ms: " + e);
            throw e;
        }
    }
}
