package com.adkit.ads;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Video listener for feed ads that show no video. */
public class AdInteractionAdapter implements MMFeedAd.FeedAdVideoListener {
}
