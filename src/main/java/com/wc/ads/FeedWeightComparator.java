/*
 * Supplies each feed ad's weight text to the shared weight ordering.
 */
package com.wc.ads;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedWeightComparator extends WeightComparator<MMFeedAd> {
    @Override
    public String weightOf(MMFeedAd ad) {
        return ad.getWeight();
    }
}
