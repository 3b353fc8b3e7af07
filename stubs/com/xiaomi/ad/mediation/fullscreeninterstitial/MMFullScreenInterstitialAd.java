// Stand-in for the Xiaomi ad-mediation SDK's interstitial ad (not the vendor's code). showAd lays a
// full-screen view over the activity: it reports shown once on screen, clicked when its body is
// clicked, and closed when its close view is clicked; it fails to render without a live activity.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAd;

public class MMFullScreenInterstitialAd extends StandInAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }

    public final MMAdConfig config;
    public FullScreenInterstitialAdInteractionListener listener;
    public FrameLayout view;
    public TextView closeView;

    public MMFullScreenInterstitialAd(MMAdConfig config, String weight) {
        super(weight);
        this.config = config;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    /**
     * Fixed text in this stub, while a real ad names the network that served it.
     */
    public String getDspName() {
        return "stand-in";
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void onDestroy() {
        destroy();
    }

    /**
     * This stub draws a plain text view in place of the SDK's creative and never calls
     * onAdVideoComplete or onAdVideoSkipped.
     */
    public void showAd(Activity activity) {
        final MMFullScreenInterstitialAd ad = this;
        if (activity == null || activity.isFinishing() || destroyed) {
            listener.onAdRenderFail(ad, -1, "no activity to show in");
            return;
        }
        view = adView(activity, "Ad " + config.adPositionId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(ad);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) view.getParent()).removeView(view);
                listener.onAdClosed(ad);
            }
        });
        closeView = (TextView) view.getChildAt(1);
        showOver(activity, view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(ad);
            }
        });
    }
}
