package com.wc.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

// Opens another app by its package name, handing it the payload as data and the extra text.
public final class Dispatcher {
    public static final String EXTRA = "extra";

    // Told whether the target app could be opened.
    public interface OpenListener {
        void onOpenResult(String target, boolean opened);
    }

    private Dispatcher() {
    }

    public static void open(Context context, String target, String payload, String extra, OpenListener listener) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(target);
        if (intent != null) {
            if (!TextUtils.isEmpty(payload)) {
                intent.setData(Uri.parse(payload));
            }
            intent.putExtra(EXTRA, extra);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        listener.onOpenResult(target, intent != null);
    }
}
