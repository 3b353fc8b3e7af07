// Stand-in for the Xiaomi ad-mediation SDK's template ad loader (not the vendor's code): asks
// StandInAdServer for the slot and answers with one template ad for the config's container,
// or the error.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdServer;

import java.util.ArrayList;
import java.util.List;

public class MMAdTemplate {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public final Context context;
    public final String slotId;

    public MMAdTemplate(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        config.adPositionId = slotId;
        StandInAdServer.request(slotId, new StandInAdServer.Answer() {
            @Override
            public void onAd(String weight) {
                List<MMTemplateAd> ads = new ArrayList<>();
                ads.add(new MMTemplateAd(config, weight));
                listener.onTemplateAdLoaded(ads);
            }

            @Override
            public void onError(MMAdError error) {
                listener.onTemplateAdLoadError(error);
            }
        });
    }
}
