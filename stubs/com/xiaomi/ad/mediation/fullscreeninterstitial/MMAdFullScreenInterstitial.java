// Stand-in for the Xiaomi ad-mediation SDK's interstitial ad loader (not the vendor's code): asks
// StandInAdServer for the slot and answers with one ad or the error.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdServer;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public final Context context;
    public final String slotId;

    public MMAdFullScreenInterstitial(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    /**
     * Empty in this stub, while the SDK's loader does its setup here.
     */
    public void onCreate() {
    }

    public void load(final MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        config.adPositionId = slotId;
        StandInAdServer.request(slotId, new StandInAdServer.Answer() {
            @Override
            public void onAd(String weight) {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(config, weight));
            }

            @Override
            public void onError(MMAdError error) {
                listener.onFullScreenInterstitialAdLoadError(error);
            }
        });
    }
}
