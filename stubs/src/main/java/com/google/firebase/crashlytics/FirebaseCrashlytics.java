/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which needs a running
 * FirebaseApp that the Robolectric host does not start (see FirebaseMessaging). Only the members the
 * app calls; recorded exceptions go to the log and nothing reaches the network.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recordException", throwable);
    }
}
