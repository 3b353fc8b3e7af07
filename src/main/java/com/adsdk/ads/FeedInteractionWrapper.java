/*
 * Relays the four feed-ad callbacks (shown, error, clicked and closed) by posting a Runnable to
 * FeedAdManager's shared instance. That Runnable calls the wrapped listener with the same
 * arguments.
 */
package com.adsdk.ads;

import com.wc.ads.FeedAdManager;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Hands a feed ad's callbacks on to the given listener on the main thread. */
public class FeedInteractionWrapper implements MMFeedAd.FeedAdInteractionListener {
    /**
     * Fixed at construction; it receives every relayed callback.
     */
    public final MMFeedAd.FeedAdInteractionListener listener;

    public FeedInteractionWrapper(MMFeedAd.FeedAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShown(final MMFeedAd ad) {
        // The wrapped listener does nothing until the posted runnable is executed.
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(ad);
            }
        });
    }

    /**
     * The error object is forwarded exactly as the SDK gave it.
     */
    @Override
    public void onAdError(final MMFeedAd ad, final MMAdError error) {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(ad, error);
            }
        });
    }

    @Override
    public void onAdClicked(final MMFeedAd ad) {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(ad);
            }
        });
    }

    @Override
    public void onAdClosed(final MMFeedAd ad) {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed(ad);
            }
        });
    }
}
