package com.wc.ads;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.adlib.ads.AdReporter;
import com.ralberia.ads.SourceRouter;
import com.ralberia.ads.StringDecoder;

public class AdInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    public final String dspName;
    public final AdLoadListener loader;
    public final boolean trackingEnabled;
    public final boolean interceptEnabled;
    public final boolean preloadEnabled;

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
        FeedAdManager.reportEvent(this.loader.adManager, this.loader.callback, 4);
        if (!this.loader.clicked) {
            this.loader.clicked = true;
            this.loader.adManager.reportStatus(this.loader.activity, this.loader.adPositionId, this.loader.adSourceId, this.loader.adSourceName, StringDecoder.decode(new byte[0], new byte[0]), this.loader.placement, 4, this.dspName);
            if (!this.loader.durationReported && this.loader.adManager.isTemplateMode() && this.loader.adManager.loadDuration > 2000) {
                this.loader.durationReported = true;
                this.loader.adManager.reportDelayed(this.loader.activity, this.loader.adManager.loadDuration);
            }
            if (!this.loader.reloadScheduled && !this.loader.cached && this.loader.adManager.isTemplateMode()) {
                this.loader.reloadScheduled = true;
                this.loader.adManager.scheduleReport(this.loader.activity, this.loader.adPositionId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.adSourceName, this.loader.adSourceId, this.loader.placement, 10000);
            }
            if (this.loader.adManager.isTemplateMode() && this.loader.adManager.checkSwitch(this.loader.adManager.clickSwitch, 5, true)) {
                AdReporter.trackClick(this.loader.adManager.interstitialAd);
            }
        }
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
        FeedAdManager.reportEvent(this.loader.adManager, this.loader.callback, 2);
        this.loader.adManager.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd fullScreenInterstitialAd, int code, String message) {
        FeedAdManager.reportEvent(this.loader.adManager, this.loader.callback, 3);
        this.loader.adManager.reportLoadFailure(this.loader.activity, this.loader.adPositionId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.placement, 3, code + StringDecoder.decode(new byte[0], new byte[0]) + message);
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
        if (!this.loader.shown) {
            this.loader.shown = true;
            FeedAdManager.reportEvent(this.loader.adManager, this.loader.callback, 1);
            this.loader.adManager.reportStatus(this.loader.activity, this.loader.adPositionId, this.loader.adSourceId, this.loader.adSourceName, StringDecoder.decode(new byte[0], new byte[0]), this.loader.placement, 1, this.dspName);
            if (this.loader.adManager.isTemplateMode() && !SourceRouter.Holder.INSTANCE.matches(this.loader.adManager.cacheKey, this.loader.adPositionId, 5) && (this.trackingEnabled || this.interceptEnabled || this.preloadEnabled)) {
                AdReporter.trackShow(fullScreenInterstitialAd, this.trackingEnabled, this.interceptEnabled, this.preloadEnabled);
            }
            if (this.loader.adManager.isTemplateMode() && (this.loader.fallbackPending || this.loader.reloadOnShow || this.loader.adManager.shouldDim(this.loader.priority))) {
                this.loader.adManager.releaseViews();
            }
        }
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
        FeedAdManager.reportEvent(this.loader.adManager, this.loader.callback, 5);
        FeedAdManager.reportEvent(this.loader.adManager, this.loader.callback, 6);
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
    }

    public AdInteractionListener(AdLoadListener adLoadListener, String dspName, boolean trackingEnabled, boolean interceptEnabled, boolean preloadEnabled) {
        this.loader = adLoadListener;
        this.dspName = dspName;
        this.trackingEnabled = trackingEnabled;
        this.interceptEnabled = interceptEnabled;
        this.preloadEnabled = preloadEnabled;
    }
}
