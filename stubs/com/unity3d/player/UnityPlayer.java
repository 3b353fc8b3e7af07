// Stand-in for the Unity engine's player view (the engine can't be had here; it renders no game).
// A plain black FrameLayout that records the lifecycle and input calls it gets (calls) and the
// messages sent to the game's scripts (messages, as "object.method(argument)").
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<>();

    public final IUnityPlayerLifecycleEvents lifecycleEvents;
    public final List<String> calls = new ArrayList<>();

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(activity);
        currentActivity = activity;
        this.lifecycleEvents = lifecycleEvents;
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        messages.add(gameObject + "." + method + "(" + argument + ")");
    }

    public void resume() {
        calls.add("resume");
    }

    public void pause() {
        calls.add("pause");
    }

    public void destroy() {
        calls.add("destroy");
    }

    public void lowMemory() {
        calls.add("lowMemory");
    }

    public void configurationChanged(Configuration configuration) {
        calls.add("configurationChanged");
    }

    public void windowFocusChanged(boolean hasFocus) {
        calls.add("windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        calls.add("injectEvent " + event.getClass().getSimpleName());
        return true;
    }
}
