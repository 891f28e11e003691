/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging). The served package
 * cannot start under Robolectric: the host does not run the manifest's FirebaseInitProvider before
 * Application.onCreate, so getInstance() throws, and a topic subscription needs Google Play services
 * and Google's servers. This stand-in has only the members the app calls; it records each topic
 * request in the log and reaches no network.
 */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public void subscribeToTopic(String topic) {
        Log.i(TAG, "subscribeToTopic: " + topic);
    }
}
