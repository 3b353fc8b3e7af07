package com.adkit.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;

/** Takes the reward-video ad that AdManager picked; placementId is the slot it came from. */
public abstract class RewardVideoLoadCallback implements MMAdRewardVideo.RewardVideoAdListener {
    public Object placementId;
}
