package com.adkit.ads;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Lets an action with a given key through at most once per interval. */
public final class Throttler {
    private static final Map<String, Long> lastAllowed = new HashMap<>();

    private Throttler() {
    }

    public static synchronized boolean allow(String key, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastAllowed.get(key);
        if (last != null && now - last < intervalMs) {
            return false;
        }
        lastAllowed.put(key, now);
        return true;
    }
}
