// Stand-in for the remote-config service of the game-shell SDK (not the vendor's code; the real
// service can't be had). It holds the config texts that the service has for each key and answers
// getConfig on the main thread: with the text, or with "" for a key it has none for.
package com.android.support.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class Gs {
    public interface ConfigCallback {
        void onResult(String result);
    }

    private static final Map<String, String> configs = new HashMap<>();

    private Gs() {
    }

    public static synchronized void putConfig(String key, String value) {
        configs.put(key, value);
    }

    public static synchronized void clear() {
        configs.clear();
    }

    public static void getConfig(String key, final ConfigCallback callback) {
        final String value;
        synchronized (Gs.class) {
            value = configs.containsKey(key) ? configs.get(key) : "";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(value);
            }
        });
    }
}
