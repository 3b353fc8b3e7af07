package com.ralberia.ads;

import com.game.BallBlast.R;

/** Style ids of the privacy dialogs. */
public final class Styles {
    public static final int PrivacyThemeDialog = R.style.PrivacyThemeDialog;

    private Styles() {
    }
}
