package com.game.privacy;

import android.app.Activity;
import android.view.Gravity;

import com.game.BallBlast.ProbNotice;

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

    /** Floats the notice icon over the game; a click on it opens the notice text. */
    public void showFloatPrivacy(Activity activity) {
        new ProbNotice(activity).show();
    }
}
