package com.wc.ads;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.adhelper.ads.AdUtils;
import com.adhelper.ads.ErrorParser;
import com.ralberia.ads.StringDecoder;

public class TemplateInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {

    public final TemplateAdLoader2 loader;
    public boolean clickReported;
    public boolean clickHandled;
    public boolean showReported;
    public boolean closed;
    public final boolean preloaded;
    public final String positionId;
    public final boolean bidSupported;
    public final boolean isBidding;

    public TemplateInteractionListener(TemplateAdLoader2 loader, boolean preloaded, String positionId, boolean bidSupported, boolean isBidding) {
        this.loader = loader;
        this.preloaded = preloaded;
        this.positionId = positionId;
        this.bidSupported = bidSupported;
        this.isBidding = isBidding;
        this.clickReported = false;
        this.clickHandled = false;
        this.showReported = false;
        this.closed = false;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow() {
        if (!this.showReported) {
            this.showReported = true;
            FeedAdManager.reportStatus(this.loader.adManager, this.loader.reportKey, 1);
            FeedAdManager manager = this.loader.adManager;
            TemplateAdLoader2 adLoader = this.loader;
            manager.reportAdEvent(adLoader.activity, adLoader.adPositionId, adLoader.adSourceName, adLoader.adSourceId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.bidFlag, 1, (this.preloaded ? StringDecoder.decode(new byte[0], new byte[0]) : StringDecoder.decode(new byte[0], new byte[0])) + StringDecoder.decode(new byte[0], new byte[0]) + (this.loader.isBiddingAd ? StringDecoder.decode(new byte[0], new byte[0]) : StringDecoder.decode(new byte[0], new byte[0])) + StringDecoder.decode(new byte[0], new byte[0]) + this.positionId);
            if (this.loader.adManager.isTemplateAd() && (this.bidSupported || this.isBidding)) {
                FeedAdManager slotManager = this.loader.adManager;
                if (!slotManager.isSlotEnabled(slotManager.interactionSlot, 8, false)) {
                    FeedAdManager fallbackManager = this.loader.adManager;
                    if (!fallbackManager.isSlotEnabled(fallbackManager.fallbackSlot, 8, false)) {
                        AdUtils.reportShowStatus(this.loader.adContainer, this.bidSupported, this.isBidding);
                    }
                }
            }
        }
    }

    @Override // com.xiaomi.ad.mediation.template.MMTemplateAd.TemplateAdInteractionListener
    public void onAdClicked() {
        FeedAdManager.reportStatus(this.loader.adManager, this.loader.reportKey, 4);
        if (!this.clickHandled) {
            this.clickHandled = true;
            FeedAdManager manager = this.loader.adManager;
            TemplateAdLoader2 adLoader = this.loader;
            manager.reportAdEvent(adLoader.activity, adLoader.adPositionId, adLoader.adSourceName, adLoader.adSourceId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.bidFlag, 4, ((this.loader.bidPrefixEnabled ? StringDecoder.decode(new byte[0], new byte[0]) : "") + this.loader.adSourceId).toString());
            if (!this.closed && this.loader.adManager.isTemplateAd()) {
                FeedAdManager delayManager = this.loader.adManager;
                int elapsed = delayManager.elapsedMs;
                if (elapsed > 2000) {
                    this.closed = true;
                    delayManager.reportCloseDelay(this.loader.activity, elapsed);
                }
            }
            if (!this.clickReported) {
                TemplateAdLoader2 currentLoader = this.loader;
                if (!currentLoader.isBiddingAd && currentLoader.adManager.isTemplateAd()) {
                    this.clickReported = true;
                    FeedAdManager clickManager = this.loader.adManager;
                    TemplateAdLoader2 clickLoader = this.loader;
                    clickManager.reportDelayedClick(clickLoader.activity, clickLoader.adPositionId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.adSourceId, this.loader.adSourceName, this.loader.bidFlag, 10000);
                }
            }
        }
        TemplateAdLoader2.finishAdLoad(this.loader, false);
    }

    @Override // com.xiaomi.ad.mediation.template.MMTemplateAd.TemplateAdInteractionListener
    public void onAdDismissed() {
        FeedAdManager.reportStatus(this.loader.adManager, this.loader.reportKey, 2);
        TemplateAdLoader2.finishAdLoad(this.loader, true);
        this.loader.adManager.lastDismissTime = SystemClock.elapsedRealtime();
    }

    @Override // com.xiaomi.ad.mediation.template.MMTemplateAd.TemplateAdInteractionListener
    public void onAdRenderFailed() {
        FeedAdManager.reportStatus(this.loader.adManager, this.loader.reportKey, 3);
        FeedAdManager manager = this.loader.adManager;
        TemplateAdLoader2 adLoader = this.loader;
        manager.reportAdEvent(adLoader.activity, adLoader.adPositionId, adLoader.adSourceName, adLoader.adSourceId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.bidFlag, 3, "");
    }

    @Override // com.xiaomi.ad.mediation.template.MMTemplateAd.TemplateAdInteractionListener
    public void onError(MMAdError error) {
        String errorCode = "";
        if (error != null) {
            errorCode = error.externalErrorCode;
        }
        FeedAdManager.reportErrorCode(this.loader.adManager, this.loader.reportKey, 3, errorCode);
        FeedAdManager manager = this.loader.adManager;
        TemplateAdLoader2 adLoader = this.loader;
        manager.reportAdEvent(adLoader.activity, adLoader.adPositionId, adLoader.adSourceName, adLoader.adSourceId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.bidFlag, 3, ErrorParser.parseError(error, ""));
        TemplateAdLoader2.finishAdLoad(this.loader, true);
    }
}
