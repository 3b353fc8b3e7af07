package com.wc.ads;

import com.android.gs.mi.AdCallback;

public class ResultForwardCallback extends AdCallback {
    public boolean completed = false;
    public final AdCallback delegate;
    public boolean resultSent = false;

    @Override
    public void result(int n) {
        try {
            AdCallback adCallback = this.delegate;
            if (adCallback != null) {
                if (6 == n) {
                    if (!this.completed) {
                        this.completed = true;
                        this.resultSent = true;
                        adCallback.result(n);
                    }
                } else {
                    adCallback.result(n);
                }
                if (1 == n) {
                    if (!this.completed) {
                        this.completed = true;
                        this.resultSent = true;
                        this.delegate.result(6);
                    }
                } else if (4 != n && (3 == n || 7 == n) && !this.resultSent) {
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
