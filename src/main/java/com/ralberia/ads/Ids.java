package com.ralberia.ads;

import com.game.BallBlast.R;

/** View ids looked up in the privacy dialogs. */
public final class Ids {
    public static final int btn_enter = R.id.btn_enter;
    public static final int dialogScrollView = R.id.dialogScrollView;

    private Ids() {
    }
}
