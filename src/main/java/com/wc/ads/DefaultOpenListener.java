package com.wc.ads;

import android.util.Log;

// Logs whether Dispatcher could open its target.
public class DefaultOpenListener implements Dispatcher.OpenListener {

    @Override
    public void onOpenResult(String target, boolean opened) {
        Log.i("Dispatcher", target + (opened ? " opened" : " not opened"));
    }
}
