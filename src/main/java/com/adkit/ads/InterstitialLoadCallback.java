package com.adkit.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;

/** Takes the interstitial ad that AdManager picked; placementId is the slot it came from. */
public abstract class InterstitialLoadCallback implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
    public Object placementId;
}
