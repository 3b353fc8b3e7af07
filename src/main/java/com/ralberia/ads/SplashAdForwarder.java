package com.ralberia.ads;

import com.wc.ads.FeedAdManager;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAdForwarder implements MMAdSplash.SplashAdInteractionListener {
    public MMAdSplash.SplashAdInteractionListener delegate;
    public SplashAdForwarder(MMAdSplash.SplashAdInteractionListener delegate) {
        this.delegate = delegate;
    }
    @Override
    public void onAdSkip() {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null)
                    delegate.onAdSkip();
            }
        });
    }

    @Override
    public void onAdClicked() {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null)
                    delegate.onAdClicked();
            }
        });
    }

    @Override
    public void onAdDismissed() {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null)
                    delegate.onAdDismissed();
            }
        });
    }

    @Override
    public void onError(final MMAdError mmAdError) {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null)
                    delegate.onError(mmAdError);
            }
        });
    }

    @Override
    public void onAdShow() {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null)
                    delegate.onAdShow();
            }
        });
    }
}
