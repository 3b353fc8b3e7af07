package com.game.BallBlast;

/** Hears how a reward ad shown by MiAdManager ended. */
public interface MiAdCallback {
    void onSuccess();

    void onFailed();
}
