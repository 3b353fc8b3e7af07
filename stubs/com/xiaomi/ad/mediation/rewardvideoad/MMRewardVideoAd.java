// Stand-in for the Xiaomi ad-mediation SDK's reward-video ad (not the vendor's code).
package com.xiaomi.ad.mediation.rewardvideoad;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAd;

public class MMRewardVideoAd extends StandInAd {
    public final MMAdConfig config;

    public MMRewardVideoAd(MMAdConfig config, String weight) {
        super(weight);
        this.config = config;
    }
}
