package com.game.BallBlast;

import android.app.Application;
import android.util.Log;

/** The game's Application: sets up the shell's SDKs at start. */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GameSdk.initialization(this, () -> Log.i("GameApplication", "privacy policy agreed"));
    }
}
