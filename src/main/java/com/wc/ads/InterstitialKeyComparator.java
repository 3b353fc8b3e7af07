/*
 * Ranks cached interstitial ad slots by comparing the weight of each slot's first ad.
 */
package com.wc.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class InterstitialKeyComparator extends KeyComparator<MMFullScreenInterstitialAd> {
    public InterstitialKeyComparator() {
        super(new InterstitialWeightComparator());
    }
}
