package com.wc.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

// Opens a web url in whatever app views it.
public final class Navigator {

    private Navigator() {
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
