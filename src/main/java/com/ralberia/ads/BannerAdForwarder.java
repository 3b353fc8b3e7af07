package com.ralberia.ads;

import com.wc.ads.FeedAdManager;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

public class BannerAdForwarder implements MMBannerAd.AdBannerActionListener {
    public MMBannerAd.AdBannerActionListener delegate;

    public BannerAdForwarder(MMBannerAd.AdBannerActionListener delegate) {
        this.delegate = delegate;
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

    @Override
    public void onAdRenderFail(int errCode, String errMsg) {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null)
                    delegate.onAdRenderFail(errCode, errMsg);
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
    public void onAdClicked() {
        FeedAdManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null)
                    delegate.onAdClicked();
            }
        });
    }
}
