/*
 * Wraps one template ad interaction listener so that each of its six callbacks is not run where
 * the ad calls it. Each one is posted as a runnable through FeedAdManager's shared instance, whose
 * handler uses the main looper. The wrapped listener then gets the same call with the same
 * argument. Each wrapper method returns at once, before the listener has run.
 */
package com.ralberia.ads;

import com.wc.ads.FeedAdManager;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd.TemplateAdInteractionListener;

/** Hands a template ad's callbacks on to the given listener on the main thread. */
public class ShowCallbackAdapter implements TemplateAdInteractionListener {
    /**
     * Must not be null, since each posted runnable calls it without a check, on the main thread.
     */
    public final TemplateAdInteractionListener listener;

    public ShowCallbackAdapter(TemplateAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        // The handler runs posts in the order they arrive, so the listener sees the callbacks in
        // the order the ad sent them, each on a later turn of the main looper.
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    @Override
    public void onAdShow() {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }

    @Override
    public void onAdClicked() {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        });
    }

    @Override
    public void onAdDismissed() {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
    }

    @Override
    public void onAdRenderFailed() {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRenderFailed();
            }
        });
    }

    @Override
    public void onError(final MMAdError error) {
        // The error is final so the anonymous runnable can capture it, and it is handed on
        // unchanged.
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
