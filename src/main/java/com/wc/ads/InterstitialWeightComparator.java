/*
 * Gives the weight comparison the weight text of a full-screen interstitial ad, read straight from
 * the ad.
 */
package com.wc.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class InterstitialWeightComparator extends WeightComparator<MMFullScreenInterstitialAd> {
    @Override
    public String weightOf(MMFullScreenInterstitialAd ad) {
        return ad.getWeight();
    }
}
