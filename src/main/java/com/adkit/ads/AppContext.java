/*
 * Exposes the running Application through a static framework call, so code without a Context can
 * still reach one.
 */
package com.adkit.ads;

import android.app.ActivityThread;
import android.content.Context;

/** The running application's context. */
public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        return ActivityThread.currentApplication();
    }
}
