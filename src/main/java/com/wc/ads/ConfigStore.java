package com.wc.ads;

import android.content.SharedPreferences;

import com.adkit.ads.AppContext;

/** Ad config texts by key, kept in the application's shared preferences under the store's name. */
public class ConfigStore {
    public final String name;

    public ConfigStore(String name) {
        this.name = name;
    }

    public void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        return prefs().getString(key, null);
    }

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(name, 0);
    }
}
