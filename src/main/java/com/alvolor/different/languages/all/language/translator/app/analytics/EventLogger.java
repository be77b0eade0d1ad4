/*
 * Sends a named Firebase Analytics event with an empty parameter bundle, and looks up the
 * analytics instance from the given activity on each call.
 */
package com.alvolor.different.languages.all.language.translator.app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventLogger {
    public static void logEvent(Activity activity, String event) {
        FirebaseAnalytics.getInstance(activity).logEvent(event, new Bundle());
    }
}
