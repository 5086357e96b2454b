// Stand-in for Firebase Analytics (not served by the registry): the app only asks for the instance.
package com.google.firebase.analytics;

import android.content.Context;

/**
 * Only the instance exists here; the real class also records events through logEvent.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
