package com.ralberia.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/** Tells whether the app that an ad advertises is installed and can be opened. */
public final class AdSupportChecker {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private AdSupportChecker() {
    }

    public static boolean isSupported(Context context, String packageName) {
        return context != null && !TextUtils.isEmpty(packageName)
                && context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }
}
