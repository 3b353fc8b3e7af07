package com.android.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.game.BallBlast.GameActivity;
import com.game.privacy.PrivacyDialog;
import com.ralberia.ads.Ids;

import java.util.function.BooleanSupplier;

/**
 * The launcher: shows the privacy dialog; when the user agrees, runs sUserAgreedPrivacyCallback and
 * opens the game. onlineStartTimeCallback tells whether this is an online start, in which the
 * shell shows ads (see MiAdManager).
 */
public class StartActivity extends Activity {
    public static Runnable sUserAgreedPrivacyCallback;
    public static BooleanSupplier onlineStartTimeCallback;

    public static boolean isOnlineStart() {
        return onlineStartTimeCallback != null && onlineStartTimeCallback.getAsBoolean();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.findViewById(Ids.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (sUserAgreedPrivacyCallback != null) {
                    sUserAgreedPrivacyCallback.run();
                }
                startActivity(new Intent(StartActivity.this, GameActivity.class));
                finish();
            }
        });
        dialog.show();
    }
}
