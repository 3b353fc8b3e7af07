package com.wc.ads;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

public class ConfigCallbackWrapper implements Gs.ConfigCallback {
    public final FeedAdManager feedAdManager;
    public final Gs.ConfigCallback callback;
    public final String key;

    public ConfigCallbackWrapper(FeedAdManager manager, Gs.ConfigCallback callback, String key) {
        this.feedAdManager = manager;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onResult(String result) {
        if (callback != null) {
            String value = TextUtils.isEmpty(result) ? feedAdManager.localConfigStore.getValue(key) : result;
            callback.onResult(value);
        }
        feedAdManager.executor.execute(new ConfigParseTask(this, result));
    }
}
