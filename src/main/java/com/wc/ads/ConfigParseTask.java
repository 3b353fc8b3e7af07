package com.wc.ads;

import android.text.TextUtils;

import com.ralberia.ads.StringDecoder;

import org.json.JSONObject;

public class ConfigParseTask implements Runnable {
    public final ConfigCallbackWrapper wrapper;
    public final String json;

    public ConfigParseTask(ConfigCallbackWrapper wrapper, String json) {
        this.wrapper = wrapper;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (TextUtils.isEmpty(json)) return;
            JSONObject object = new JSONObject(json);

            boolean cacheable = object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
            cacheable = object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheable ? 1 : 0) == 1;

            if (cacheable) {
                long expiry = object.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
                if (expiry > 0) {
                    wrapper.feedAdManager.remoteConfigStore.setExpiry(expiry);
                }
                object.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                object.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                wrapper.feedAdManager.remoteConfigStore.save(wrapper.key, object.toString());
            } else {
                wrapper.feedAdManager.localConfigStore.save(wrapper.key, json);
            }
        } catch (Throwable ignored) {
        }
    }
}
