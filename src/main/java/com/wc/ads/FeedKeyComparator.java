/*
 * Ranks slot entries of cached feed ads using the feed weight comparison.
 */
package com.wc.ads;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedKeyComparator extends KeyComparator<MMFeedAd> {
    public FeedKeyComparator() {
        super(new FeedWeightComparator());
    }
}
