// Stand-in for the Xiaomi ad-mediation SDK's interstitial ad (not the vendor's code).
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAd;

public class MMFullScreenInterstitialAd extends StandInAd {
    public final MMAdConfig config;

    public MMFullScreenInterstitialAd(MMAdConfig config, String weight) {
        super(weight);
        this.config = config;
    }
}
