// Stand-in for the Xiaomi ad-mediation SDK's template ad (not the vendor's code).
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAd;

public class MMTemplateAd extends StandInAd {
    public final MMAdConfig config;

    public MMTemplateAd(MMAdConfig config, String weight) {
        super(weight);
        this.config = config;
    }
}
