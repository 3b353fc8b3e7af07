package com.wc.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.adkit.ads.AppContext;

/**
 * Ad config texts by key, kept in the application's shared preferences under the store's name.
 * Once the expiry time (ms since the epoch) that the config gave has passed, the texts read as absent.
 */
public class ConfigStore {
    private static final String EXPIRY = "__expiry";
    public final String name;

    public ConfigStore(String name) {
        this.name = name;
    }

    public void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        long expiry = prefs().getLong(EXPIRY, 0L);
        return expiry > 0 && System.currentTimeMillis() >= expiry ? null : prefs().getString(key, null);
    }

    public void setExpiry(long expiry) {
        prefs().edit().putLong(EXPIRY, expiry).apply();
    }

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
