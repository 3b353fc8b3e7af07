package com.adkit.ads;

import com.xiaomi.ad.mediation.feedad.MMAdFeed;

/** Takes the feed ad that AdManager picked; placementId is the slot it came from. */
public abstract class FeedLoadCallback implements MMAdFeed.FeedAdListener {
    public Object placementId;
}
