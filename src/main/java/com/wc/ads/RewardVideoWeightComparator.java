/*
 * Reads a reward video ad's weight text for the shared weight comparison to rank.
 */
package com.wc.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoWeightComparator extends WeightComparator<MMRewardVideoAd> {
    @Override
    public String weightOf(MMRewardVideoAd ad) {
        return ad.getWeight();
    }
}
