package com.wc.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.adsdk.ads.RemoteConfig;
import com.adsdk.ads.AdErrorFormatter;
import com.adkit.ads.AdReflector;
import com.adlib.ads.AdReporter;
import com.ralberia.ads.SourceRouter;
import com.ralberia.ads.AdSupportChecker;
import com.adkit.ads.InterstitialLoadCallback;
import com.adlib.ads.InteractionListenerWrapper;
import com.ralberia.ads.StringDecoder;

public class AdLoadListener extends InterstitialLoadCallback {
    public final Activity activity;
    public final FeedAdManager adManager;
    public String adPositionId;
    public String adSourceId;
    public String adSourceName;
    public final AdCallback callback;
    public boolean cached = false;
    public boolean clicked = false;
    public boolean durationReported = false;
    public int ecpm = -1;
    public boolean fallbackPending;
    public final String placement;
    public final String positionId;
    public final int priority;
    public boolean reloadScheduled = false;
    public final boolean reloadOnShow;
    public boolean shown = false;

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        if (ad != null && (!this.adManager.checkExpired || !ad.isExpired())) {
            this.adPositionId = (String) this.placementId;
            if (this.adManager.useConfigPosition && ad.getConfig() != null) {
                this.adPositionId = ad.getConfig().adPositionId;
            }
            Object bidDetail = AdReflector.unwrap(ad);
            if (bidDetail != null) {
                this.adSourceId = AdReflector.getAdId(bidDetail);
                this.adSourceName = AdReflector.getSource(bidDetail);
                this.ecpm = AdReflector.getEcpm(bidDetail);
                this.cached = AdSupportChecker.isSupported(this.activity, this.adSourceName);
                if (this.adManager.isTemplateMode() && this.adManager.isAdTypeAllowed(5)) {
                    FeedAdManager.bindFeedAdInfo(this.adManager, bidDetail);
                }
            }
            if (this.adManager.isAdTypeEnabled(5)) {
                if (RemoteConfig.get().enabled && this.adManager.canShowBidAd(this.activity, 5, this.adPositionId, this.adSourceId, this.adSourceName, StringDecoder.parseWeight(ad.getWeight()), this.ecpm, this.cached)) {
                    this.fallbackPending = true;
                }
            }
            if (!this.fallbackPending && this.adManager.isTemplateMode() && this.adManager.checkSwitch(this.adManager.preloadSwitch, 5, true)) {
                this.fallbackPending = true;
            }
            if (!this.fallbackPending && this.adManager.isTemplateMode()) {
                SourceRouter strategy = SourceRouter.Holder.INSTANCE;
                if (strategy.matches(this.adManager.cacheKey, this.adPositionId, 5) || strategy.matches(this.adManager.matchKey, this.adPositionId, 5)) {
                    this.fallbackPending = true;
                }
            }
            this.adManager.releaseViews();
            this.adManager.interstitialAd = ad;
            String dsp = ad.getDspName() + StringDecoder.decode(new byte[0], new byte[0]) + ad.getWeight();
            boolean bidRenderedForReport = this.adManager.isAdTypeEnabled(5) && this.adManager.isAdAllowed(this.activity, 5, this.adPositionId, this.adSourceId, this.adSourceName, StringDecoder.parseWeight(ad.getWeight()), this.ecpm);
            boolean interceptEnabled = !bidRenderedForReport && this.adManager.isInterceptEnabled(5);
            boolean preloadEnabled = !bidRenderedForReport && this.adManager.isPreloadEnabled(5);
            boolean trackingEnabled = this.adManager.isTrackingEnabled(5);
            ad.setInteractionListener(new InteractionListenerWrapper(new AdInteractionListener(this, dsp, trackingEnabled, interceptEnabled, preloadEnabled)));
            FeedAdManager.reportLoaded(this.adManager, this.fallbackPending, this.priority, preloadEnabled, trackingEnabled, 5);
            if (this.adManager.checkSwitch(this.adManager.showSwitch, 5, true)) {
                AdReporter.markPreloaded(ad, true);
            }
            ad.showAd(this.activity);
            return;
        }
        FeedAdManager.reportEvent(this.adManager, this.callback, 3);
        this.adManager.reportLoadFailure(this.activity, this.positionId, StringDecoder.decode(new byte[0], new byte[0]), this.placement, 3, StringDecoder.decode(new byte[0], new byte[0]));
    }

    public AdLoadListener(FeedAdManager manager, String positionId, AdCallback callback, Activity activity, String placement, boolean reloadOnShow, int priority) {
        this.adManager = manager;
        this.positionId = positionId;
        this.callback = callback;
        this.activity = activity;
        this.placement = placement;
        this.reloadOnShow = reloadOnShow;
        this.priority = priority;
        this.adPositionId = positionId;
        this.fallbackPending = false;
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError error) {
        String errCode = error != null ? error.externalErrorCode : "";
        FeedAdManager.recordError(this.adManager, this.callback, 3, errCode);
        this.adManager.reportLoadFailure(this.activity, this.positionId, StringDecoder.decode(new byte[0], new byte[0]), this.placement, 3, AdErrorFormatter.format(error, ""));
    }
}
