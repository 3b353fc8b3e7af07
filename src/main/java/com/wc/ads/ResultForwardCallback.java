package com.wc.ads;

import com.android.gs.mi.AdCallback;

public class ResultForwardCallback extends AdCallback {
    public boolean completed = false;
    public final AdCallback delegate;
    public boolean resultSent = false;

    @Override
    public void result(int code) {
        try {
            AdCallback adCallback = this.delegate;
            if (adCallback != null) {
                if (6 == code) {
                    if (!this.completed) {
                        this.completed = true;
                        this.resultSent = true;
                        adCallback.result(code);
                    }
                } else {
                    adCallback.result(code);
                }
                if (1 == code) {
                    if (!this.completed) {
                        this.completed = true;
                        this.resultSent = true;
                        this.delegate.result(6);
                    }
                } else if (4 != code && (3 == code || 7 == code) && !this.resultSent) {
                    this.completed = true;
                    this.resultSent = true;
                    this.delegate.result(8);
                }
            }
        }
        catch (Throwable ignored) {
        }
    }

    public ResultForwardCallback(AdCallback delegate) {
        this.delegate = delegate;
    }
}
