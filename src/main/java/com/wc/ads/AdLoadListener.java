package com.wc.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.adlib.ads.AdConfig;
import com.adlib.ads.AdErrorFormatter;
import com.adlib.ads.AdReporter;
import com.adlib.ads.AdStrategy;
import com.ralberia.ads.AdSupportChecker;
import com.adlib.ads.BaseAdLoadListener;
import com.adlib.ads.InteractionListenerWrapper;
import com.ralberia.ads.StringDecoder;

public class AdLoadListener extends BaseAdLoadListener {
    public final Activity activity;
    public final FeedAdManager adManager;
    public String adPositionId;
    public String adSourceId;
    public String adSourceName;
    public final AdCallback callback;
    public boolean cached = false;
    public boolean clicked = false;
    public boolean ecpmSent = false;
    public int ecpm = -1;
    public boolean fallbackPending;
    public final String placement;
    public final String positionId;
    public final int priority;
    public boolean reloadScheduled = false;
    public final boolean reloadOnShow;
    public boolean shown = false;

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mobFullScreenInterstitialAd) {
        if (mobFullScreenInterstitialAd != null && (!this.adManager.checkExpiry || !mobFullScreenInterstitialAd.isExpired())) {
            this.adPositionId = (String) this.tag;
            if (this.adManager.useConfigPositionId && mobFullScreenInterstitialAd.getConfig() != null) {
                this.adPositionId = mobFullScreenInterstitialAd.getConfig().adPositionId;
            }
            Object bidDetail = AdReporter.getBidObject(mobFullScreenInterstitialAd);
            if (bidDetail != null) {
                this.adSourceId = AdReporter.getSourceId(bidDetail);
                this.adSourceName = AdReporter.getSourceName(bidDetail);
                this.ecpm = AdReporter.getEcpm(bidDetail);
                this.cached = AdSupportChecker.isSupported(this.activity, this.adSourceName);
                if (this.adManager.isAdEnabled() && this.adManager.isCacheEnabled(5)) {
                    FeedAdManager.bindAdSource(this.adManager, bidDetail);
                }
            }
            if (this.adManager.isBidChannelOn(5)) {
                int supportMode = AdSupportChecker.mode;
                if (AdConfig.get().enabled && this.adManager.tryShowBid(this.activity, 5, this.adPositionId, this.adSourceId, this.adSourceName, StringDecoder.decodeWeight(mobFullScreenInterstitialAd.getWeight()), this.ecpm, this.cached)) {
                    this.fallbackPending = true;
                }
            }
            if (!this.fallbackPending && this.adManager.isAdEnabled() && this.adManager.checkSwitch(this.adManager.preloadSwitch, 5, true)) {
                this.fallbackPending = true;
            }
            if (!this.fallbackPending && this.adManager.isAdEnabled()) {
                AdStrategy strategy = AdStrategy.sInstance.instance;
                if (strategy.isCached(this.adManager.cacheKey, this.adPositionId, 5) || strategy.isMatched(this.adManager.matchKey, this.adPositionId, 5)) {
                    this.fallbackPending = true;
                }
            }
            this.adManager.loadFallback();
            this.adManager.currentAd = mobFullScreenInterstitialAd;
            String dsp = mobFullScreenInterstitialAd.getDspName() + StringDecoder.decode(new byte[0], new byte[0]) + mobFullScreenInterstitialAd.getWeight();
            boolean bidRenderedForReport = this.adManager.isBidEnabled(5) && this.adManager.tryShowBidAd(this.activity, 5, this.adPositionId, this.adSourceId, this.adSourceName, StringDecoder.decodeWeight(mobFullScreenInterstitialAd.getWeight()), this.ecpm);
            boolean interceptEnabled = !bidRenderedForReport && this.adManager.isInterceptEnabled(5);
            boolean preloadEnabled = !bidRenderedForReport && this.adManager.isPreloadEnabled(5);
            boolean trackingEnabled = this.adManager.isTrackingEnabled(5);
            mobFullScreenInterstitialAd.setInteractionListener(new InteractionListenerWrapper(new AdInteractionListener(this, dsp, trackingEnabled, interceptEnabled, preloadEnabled)));
            FeedAdManager.notifyLoaded(this.adManager, this.fallbackPending, this.priority, preloadEnabled, trackingEnabled, 5);
            if (this.adManager.checkSwitch(this.adManager.showSwitch, 5, true)) {
                AdReporter.markPreloaded(mobFullScreenInterstitialAd, true);
            }
            mobFullScreenInterstitialAd.showAd(this.activity);
            return;
        }
        FeedAdManager.reportEvent(this.adManager, this.callback, 3);
        this.adManager.onAdFailed(this.activity, this.positionId, StringDecoder.decode(new byte[0], new byte[0]), this.placement, 3, StringDecoder.decode(new byte[0], new byte[0]));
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
    public void onFullScreenInterstitialAdLoadError(MMAdError mobAdError) {
        String errCode = mobAdError != null ? mobAdError.externalErrorCode : "";
        FeedAdManager.reportLoadError(this.adManager, this.callback, 3, errCode);
        this.adManager.onAdFailed(this.activity, this.positionId, StringDecoder.decode(new byte[0], new byte[0]), this.placement, 3, AdErrorFormatter.format(mobAdError, ""));
    }
}
