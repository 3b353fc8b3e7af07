package com.ralberia.ads;

import android.os.Looper;

// A thread with its own looper, which ActionTask keeps looping.
public class LoopThread extends Thread {

    @Override
    public void run() {
        Looper.prepare();
        new ActionTask(this).run();
    }
}
