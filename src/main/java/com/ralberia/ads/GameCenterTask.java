/*
 * A Runnable that runs one of three game-center SDK static calls, chosen by which constructor
 * built it, with the two stored arguments cast back to their types. kind records the constructor:
 * 0 for the platform and app info, 1 for a context and patch-info provider, 2 for an activity and
 * login listener.
 */
package com.ralberia.ads;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider;
import com.xiaomi.gamecenter.sdk.robust.OneTrackImpl;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;

public final class GameCenterTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public GameCenterTask(MiCommplatform first, MiAppInfo second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public GameCenterTask(Context first, MiPatchInfoProvider second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }


    public GameCenterTask(Activity first, OnLoginProcessListener second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MiCommplatform.o000O0oo((MiCommplatform)this.first, (MiAppInfo)this.second);
                break;
            case 1:
                OneTrackImpl.o0oOoo00((Context)this.first, (MiPatchInfoProvider)this.second);
                break;
            // Any kind other than 0 or 1 lands here, and only the third constructor sets 2.
            default:
                DialogUtils.o0oOoo00((Activity) first, (OnLoginProcessListener) second);
                break;
        }
    }
}
