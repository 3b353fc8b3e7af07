package com.ralberia.ads;

import android.content.Context;
import android.util.Log;

// Records reported events in the log. The analytics server they were meant for can't be had,
// so nothing is sent anywhere.
public final class EventReporter {
    public static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void report(Context context, String key, String value, String extra) {
        Log.i(TAG, key + "=" + value + (extra == null || extra.isEmpty() ? "" : " " + extra));
    }
}
