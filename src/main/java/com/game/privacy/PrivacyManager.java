package com.game.privacy;

import android.view.Gravity;

/** Settings of the privacy dialogs. */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public float getDialogEnterBtnHeight() {
        return 48;
    }

    public int getDialogGravity() {
        return Gravity.CENTER;
    }
}
