// Stand-in for the Xiaomi ad-mediation SDK's splash ad (not the vendor's code). load asks
// StandInAdServer for the slot and shows a plain ad view in the config's splash container: it
// reports shown once on screen, clicked when the ad view is clicked, skipped when its close view
// is clicked, and dismissed after SHOW_MS; an empty or unknown slot gets the error.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;
import com.xiaomi.ad.mediation.StandInAdServer;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdShow();
    }

    public static final long SHOW_MS = 5000L;

    public final Context context;
    public final String slotId;
    public FrameLayout view;
    public TextView closeView;

    public MMAdSplash(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        config.adPositionId = slotId;
        StandInAdServer.request(slotId, new StandInAdServer.Answer() {
            @Override
            public void onAd(String weight) {
                show(config, listener);
            }

            @Override
            public void onError(MMAdError error) {
                listener.onError(error);
            }
        });
    }

    private void show(MMAdConfig config, final SplashAdInteractionListener listener) {
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        };
        view = StandInAd.adView(context, "Splash ad " + slotId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.removeCallbacks(dismiss);
                listener.onAdSkip();
            }
        });
        closeView = (TextView) view.getChildAt(1);
        config.splashContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        view.postDelayed(dismiss, SHOW_MS);
    }
}
