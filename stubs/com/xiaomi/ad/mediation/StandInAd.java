// Stand-in base for the Xiaomi ad-mediation SDK's ad objects (not the vendor's code): an ad
// carries the weight its slot was offered with and expires LIFETIME_MS after loading or once
// destroyed. adView builds the plain view the stand-in ads show.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandInAd {
    public static final long LIFETIME_MS = 30 * 60 * 1000L;

    public final String weight;
    public final long expiresAt = SystemClock.elapsedRealtime() + LIFETIME_MS;
    public boolean destroyed;

    public StandInAd(String weight) {
        this.weight = weight;
    }

    public boolean isExpired() {
        return destroyed || SystemClock.elapsedRealtime() >= expiresAt;
    }

    public String getWeight() {
        return weight;
    }

    public void destroy() {
        destroyed = true;
    }

    /** A dark frame with the body text in its middle and a close view "×" (child 1) at its top end. */
    public static FrameLayout adView(Context context, String text, View.OnClickListener onBody, View.OnClickListener onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.DKGRAY);
        TextView body = new TextView(context);
        body.setText(text);
        body.setTextColor(Color.WHITE);
        if (onBody != null) {
            body.setOnClickListener(onBody);
        }
        view.addView(body, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(onClose);
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    /** Lays the view over the whole activity; shown runs once it is on screen. */
    public static void showOver(Activity activity, View view, Runnable shown) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.post(shown);
    }
}
