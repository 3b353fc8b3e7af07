package com.wc.ads;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.adlib.ads.AdReporter;
import com.ralberia.ads.SourceRouter;
import com.ralberia.ads.StringDecoder;

public class FallbackInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    public boolean clicked;
    public final String dspName;
    public final FullScreenLoadListener loader;
    public boolean shown;
    public final boolean trackingEnabled;
    public final boolean interceptEnabled;
    public final boolean preloadEnabled;

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
        FeedAdManager.reportEvent(this.loader.adManager, this.loader.callback, 4);
        if (!this.clicked) {
            this.clicked = true;
            this.loader.adManager.reportStatus(this.loader.activity, this.loader.positionId, this.loader.sourceName, this.loader.sourceId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.reportKey, 4, this.loader.sourceId);
            if (!this.loader.durationReported && this.loader.adManager.isTemplateMode() && this.loader.adManager.loadDuration > 2000) {
                this.loader.durationReported = true;
                this.loader.adManager.reportDelayed(this.loader.activity, this.loader.adManager.loadDuration);
            }
            if (!this.loader.preloaded && !this.loader.isBidSupported && this.loader.adManager.isTemplateMode()) {
                this.loader.preloaded = true;
                this.loader.adManager.scheduleReport(this.loader.activity, this.loader.positionId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.sourceId, this.loader.sourceName, this.loader.reportKey, 10000);
            }
            if (this.loader.adManager.isTemplateMode() && this.loader.adManager.checkSwitch(this.loader.adManager.clickSwitch, 2, true)) {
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
        this.loader.adManager.reportLoadFailure(this.loader.activity, this.loader.positionId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.reportKey, 3, code + StringDecoder.decode(new byte[0], new byte[0]) + message);
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
        if (!this.shown) {
            this.shown = true;
            FeedAdManager.reportEvent(this.loader.adManager, this.loader.callback, 1);
            this.loader.adManager.reportStatus(this.loader.activity, this.loader.positionId, this.loader.sourceName, this.loader.sourceId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.reportKey, 1, this.dspName);
            if (this.loader.adManager.isTemplateMode() && !SourceRouter.Holder.INSTANCE.matches(this.loader.adManager.cacheKey, this.loader.positionId, 2) && (this.trackingEnabled || this.interceptEnabled || this.preloadEnabled)) {
                AdReporter.trackShow(fullScreenInterstitialAd, this.trackingEnabled, this.interceptEnabled, this.preloadEnabled);
            }
            if (this.loader.adManager.isTemplateMode() && (this.loader.handled || this.loader.bidFlag || this.loader.adManager.shouldDim(this.loader.loadIndex))) {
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

    public FallbackInteractionListener(FullScreenLoadListener fullScreenLoadListener, String dspName, boolean trackingEnabled, boolean interceptEnabled, boolean preloadEnabled) {
        this.loader = fullScreenLoadListener;
        this.dspName = dspName;
        this.trackingEnabled = trackingEnabled;
        this.interceptEnabled = interceptEnabled;
        this.preloadEnabled = preloadEnabled;
        this.clicked = false;
        this.shown = false;
    }
}
