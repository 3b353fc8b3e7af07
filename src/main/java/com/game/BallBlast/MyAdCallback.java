package com.game.BallBlast;

/** Hears how the game's reward ad ended: the game's name for MiAdCallback. */
public interface MyAdCallback extends MiAdCallback {
}
