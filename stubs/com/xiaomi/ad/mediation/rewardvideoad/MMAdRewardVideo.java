// Stand-in for the Xiaomi ad-mediation SDK's reward-video ad loader (not the vendor's code): asks
// StandInAdServer for the slot and answers with one ad or the error.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdServer;

public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public final Context context;
    public final String slotId;

    public MMAdRewardVideo(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        config.adPositionId = slotId;
        StandInAdServer.request(slotId, new StandInAdServer.Answer() {
            @Override
            public void onAd(String weight) {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config, weight));
            }

            @Override
            public void onError(MMAdError error) {
                listener.onRewardVideoAdLoadError(error);
            }
        });
    }
}
