/*
 * Gives the ad package fixed names for three dialog layout resource ids, each copied straight from
 * the game's generated R class.
 */
package com.ralberia.ads;

import com.game.BallBlast.R;

/** Layout ids of the privacy dialogs. */
public final class Layouts {
    public static final int dialog_login = R.layout.dialog_login;
    public static final int dialog_prevention = R.layout.dialog_prevention;
    public static final int dialog_privacy = R.layout.dialog_privacy;

    private Layouts() {
    }
}
