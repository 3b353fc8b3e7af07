/*
 * Ranks slot entries of cached reward video ads by the weight of their first ad.
 */
package com.wc.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoKeyComparator extends KeyComparator<MMRewardVideoAd> {
    public RewardVideoKeyComparator() {
        super(new RewardVideoWeightComparator());
    }
}
