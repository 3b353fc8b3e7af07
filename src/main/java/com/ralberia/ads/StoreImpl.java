package com.ralberia.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SecureStore's backing store: an in-memory copy of a SharedPreferences file, read on first use
 * and written back by Editor.commit (on the executor, see CommitTask).
 */
public class StoreImpl {
    public static final String PREFS_NAME = "secure_store";

    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Object lock = new Object();
    public final SharedPreferences prefs;
    public Map<String, String> cache;
    public Editor editor;
    public Reader reader;

    public StoreImpl(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The cached values, loaded from the file the first time. Call under lock. */
    public Map<String, String> getCache() {
        if (cache == null) {
            cache = new HashMap<>();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (entry.getValue() instanceof String) {
                    cache.put(entry.getKey(), (String) entry.getValue());
                }
            }
        }
        return cache;
    }

    public class Editor {
        /** Writes the cached values to the file. */
        public void commit() {
            SharedPreferences.Editor edit = prefs.edit();
            synchronized (lock) {
                for (Map.Entry<String, String> entry : getCache().entrySet()) {
                    edit.putString(entry.getKey(), entry.getValue());
                }
            }
            edit.commit();
        }
    }

    public class Reader {
        public String getString(String key, String defValue) {
            synchronized (lock) {
                String value = getCache().get(key);
                return value != null ? value : defValue;
            }
        }
    }
}
