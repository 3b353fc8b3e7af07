package com.math.test;

import com.unity3d.player.UnityPlayer;

/** The game-side bridge: passes ad results on to the game's scripts in the Unity player. */
public class Helper {
    public static void setADCallback(int result) {
        UnityPlayer.UnitySendMessage("Helper", "setADCallback", String.valueOf(result));
    }
}
