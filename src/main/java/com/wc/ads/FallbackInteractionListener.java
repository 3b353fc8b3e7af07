package com.wc.ads;

import android.app.Activity;
import android.os.SystemClock;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.adlib.ads.AdReporter;
import com.adlib.ads.AdStrategy;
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
            FeedAdManager manager = this.loader.adManager;
            Activity activity = this.loader.activity;
            String positionId = this.loader.positionId;
            String sourceName = this.loader.sourceName;
            String sourceId = this.loader.sourceId;
            String decoded = StringDecoder.decode(new byte[0], new byte[0]);
            String scene = this.loader.scene;
            String dspSource = this.loader.sourceId;
            manager.reportInteraction(activity, positionId, sourceName, sourceId, decoded, scene, 4, dspSource);
            if (!this.loader.interceptEnabled && this.loader.adManager.isAdEnabled() && this.loader.adManager.ecpmFloor > 2000) {
                this.loader.interceptEnabled = true;
                this.loader.adManager.scheduleEcpmReport(this.loader.activity, this.loader.adManager.ecpmFloor);
            }
            if (!this.loader.preloaded && !this.loader.isBidSupported && this.loader.adManager.isAdEnabled()) {
                this.loader.preloaded = true;
                this.loader.adManager.scheduleReload(this.loader.activity, this.loader.positionId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.sourceId, this.loader.sourceName, this.loader.scene, 10000);
            }
            if (this.loader.adManager.isAdEnabled() && this.loader.adManager.checkSwitch(this.loader.adManager.clickSwitch, 2, true)) {
                AdReporter.trackClick(this.loader.adManager.fallbackAd);
            }
        }
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
        FeedAdManager.reportEvent(this.loader.adManager, this.loader.callback, 2);
        this.loader.adManager.lastShownTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd fullScreenInterstitialAd, int n, String string) {
        FeedAdManager.reportEvent(this.loader.adManager, this.loader.callback, 3);
        this.loader.adManager.onAdFailed(this.loader.activity, this.loader.positionId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.scene, 3, n + StringDecoder.decode(new byte[0], new byte[0]) + string);
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
        if (!this.shown) {
            this.shown = true;
            FeedAdManager.reportEvent(this.loader.adManager, this.loader.callback, 1);
            this.loader.adManager.reportInteraction(this.loader.activity, this.loader.positionId, this.loader.sourceName, this.loader.sourceId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.scene, 1, this.dspName);
            if (this.loader.adManager.isAdEnabled() && !AdStrategy.sInstance.instance.isCached(this.loader.adManager.cacheKey, this.loader.positionId, 2) && (this.trackingEnabled || this.interceptEnabled || this.preloadEnabled)) {
                AdReporter.trackShow(fullScreenInterstitialAd, this.trackingEnabled, this.interceptEnabled, this.preloadEnabled);
            }
            if (this.loader.adManager.isAdEnabled() && (this.loader.clicked || this.loader.reloadOnShow || this.loader.adManager.shouldFallback(this.loader.placement))) {
                this.loader.adManager.showFallback();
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

    public FallbackInteractionListener(FullScreenLoadListener fullScreenLoadListener, String string, boolean bl, boolean bl2, boolean bl3) {
        this.loader = fullScreenLoadListener;
        this.dspName = string;
        this.trackingEnabled = bl;
        this.interceptEnabled = bl2;
        this.preloadEnabled = bl3;
        this.clicked = false;
        this.shown = false;
    }
}
