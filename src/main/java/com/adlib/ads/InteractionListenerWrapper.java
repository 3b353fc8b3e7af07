/*
 * Wraps an interstitial interaction listener so that its six callbacks do not call it directly.
 * Each callback captures its arguments in a Runnable and hands it to
 * FeedAdManager.Holder.INSTANCE.post. The wrapped listener is called only when that runnable runs,
 * so its timing and thread depend on post, not on where the SDK made the call.
 */
package com.adlib.ads;

import com.wc.ads.FeedAdManager;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener;

/** Hands an interstitial ad's callbacks on to the given listener on the main thread. */
public class InteractionListenerWrapper implements FullScreenInterstitialAdInteractionListener {
    /**
     * The target of every forwarded callback. A null listener is accepted here and fails only when
     * a posted runnable calls it.
     */
    public final FullScreenInterstitialAdInteractionListener listener;

    public InteractionListenerWrapper(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(final MMFullScreenInterstitialAd ad) {
        // The parameters are final so the anonymous Runnable can capture them for the later call.
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(ad);
            }
        });
    }

    @Override
    public void onAdClosed(final MMFullScreenInterstitialAd ad) {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed(ad);
            }
        });
    }

    /**
     * The render error code and message are passed on unchanged, along with the ad.
     */
    @Override
    public void onAdRenderFail(final MMFullScreenInterstitialAd ad, final int code, final String message) {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRenderFail(ad, code, message);
            }
        });
    }

    @Override
    public void onAdShown(final MMFullScreenInterstitialAd ad) {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(ad);
            }
        });
    }

    @Override
    public void onAdVideoComplete(final MMFullScreenInterstitialAd ad) {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdVideoComplete(ad);
            }
        });
    }

    /**
     * A skip is relayed the same way as the other callbacks and carries no extra data.
     */
    @Override
    public void onAdVideoSkipped(final MMFullScreenInterstitialAd ad) {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdVideoSkipped(ad);
            }
        });
    }
}
