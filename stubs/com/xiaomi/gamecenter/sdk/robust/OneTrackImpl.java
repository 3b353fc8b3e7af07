// Stand-in for the Xiaomi game-center SDK's tracker (the SDK can't be had here).
// It keeps the patch info provider it is given; it sends nothing.
package com.xiaomi.gamecenter.sdk.robust;

import android.content.Context;

public final class OneTrackImpl {
    public static MiPatchInfoProvider patchInfoProvider;

    private OneTrackImpl() {
    }

    public static void o0oOoo00(Context context, MiPatchInfoProvider provider) {
        patchInfoProvider = provider;
    }
}
