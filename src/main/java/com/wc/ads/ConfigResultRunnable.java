package com.wc.ads;

import com.android.support.sdk.Gs;

public class ConfigResultRunnable implements Runnable {
    public final Gs.ConfigCallback callback;
    public final String result;

    public ConfigResultRunnable(Gs.ConfigCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
