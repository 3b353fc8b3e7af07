// Stand-in for the Xiaomi ad-mediation SDK's feed ad loader (not the vendor's code): asks
// StandInAdServer for the slot and answers with one feed ad per requested count, or the error.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdServer;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    public final Context context;
    public final String slotId;

    public MMAdFeed(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        config.adPositionId = slotId;
        StandInAdServer.request(slotId, new StandInAdServer.Answer() {
            @Override
            public void onAd(String weight) {
                List<MMFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, config.adCount); i++) {
                    ads.add(new MMFeedAd(config, weight));
                }
                listener.onFeedAdLoaded(ads);
            }

            @Override
            public void onError(MMAdError error) {
                listener.onFeedAdLoadError(error);
            }
        });
    }
}
