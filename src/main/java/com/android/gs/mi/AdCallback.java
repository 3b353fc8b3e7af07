package com.android.gs.mi;

/** Receives the result codes of an ad: 1 shown, 2 closed, 3 failed, 4 clicked, and so on. */
public abstract class AdCallback {
    public abstract void result(int code);
}
