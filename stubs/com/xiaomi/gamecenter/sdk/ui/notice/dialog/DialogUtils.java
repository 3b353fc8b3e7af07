// Stand-in for the Xiaomi game-center SDK's sign-in dialog (the SDK can't be had here).
// It signs no one in: it answers the listener it is given with LOGIN_CANCELLED.
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

public final class DialogUtils {

    private DialogUtils() {
    }

    public static void o0oOoo00(Activity activity, OnLoginProcessListener listener) {
        listener.onLoginResult(OnLoginProcessListener.LOGIN_CANCELLED, null);
    }
}
