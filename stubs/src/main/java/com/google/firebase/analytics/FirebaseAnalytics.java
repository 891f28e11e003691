/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which needs a running
 * FirebaseApp that the Robolectric host does not start (see FirebaseMessaging). Only the members the
 * app calls; events go to the log and nothing reaches the network.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public final void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent: " + name + (params == null ? "" : " " + params));
    }
}
