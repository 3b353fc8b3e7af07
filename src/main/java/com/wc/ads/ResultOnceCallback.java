package com.wc.ads;

import com.android.gs.mi.AdCallback;

public class ResultOnceCallback extends AdCallback {
    public final AdCallback callback;
    public boolean resultSent = false;
    public boolean closed = false;

    public ResultOnceCallback(AdCallback originalCallback) {
        this.callback = originalCallback;
    }

    @Override
    public void result(int resultCode) {
        try {
            if (callback == null) {
                return;
            }
            if (6 == resultCode) {
                if (!resultSent) {
                    resultSent = true;
                    closed = true;
                    callback.result(resultCode);
                }
            } else {
                callback.result(resultCode);
            }
            if (3 == resultCode
                    || 2 == resultCode
                    || 7 == resultCode) {
                if (!closed) {
                    resultSent = true;
                    closed = true;
                    callback.result(8);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
