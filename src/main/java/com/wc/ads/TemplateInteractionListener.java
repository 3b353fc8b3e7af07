package com.wc.ads;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.adlib.ads.AdReporter;
import com.adsdk.ads.AdErrorFormatter;
import com.ralberia.ads.StringDecoder;

public class TemplateInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {

    public final TemplateAdLoader loader;
    public boolean clickReported;
    public boolean clickHandled;
    public boolean showReported;
    public boolean durationReported;
    public final boolean preloaded;
    public final String positionId;
    public final boolean bidSupported;
    public final boolean isBidding;

    public TemplateInteractionListener(TemplateAdLoader loader, boolean preloaded, String positionId, boolean bidSupported, boolean isBidding) {
        this.loader = loader;
        this.preloaded = preloaded;
        this.positionId = positionId;
        this.bidSupported = bidSupported;
        this.isBidding = isBidding;
        this.clickReported = false;
        this.clickHandled = false;
        this.showReported = false;
        this.durationReported = false;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow() {
        if (!this.showReported) {
            this.showReported = true;
            FeedAdManager.reportEvent(this.loader.feedAdManager, this.loader.callback, 1);
            this.loader.feedAdManager.reportStatus(this.loader.activity, this.loader.adPositionId, this.loader.adSourceName, this.loader.adSourceId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.slotTag, 1, (this.preloaded ? StringDecoder.decode(new byte[0], new byte[0]) : StringDecoder.decode(new byte[0], new byte[0])) + StringDecoder.decode(new byte[0], new byte[0]) + (this.loader.isBiddingAd ? StringDecoder.decode(new byte[0], new byte[0]) : StringDecoder.decode(new byte[0], new byte[0])) + StringDecoder.decode(new byte[0], new byte[0]) + this.positionId);
            if (this.loader.feedAdManager.isTemplateMode() && (this.bidSupported || this.isBidding)) {
                if (!this.loader.feedAdManager.checkSwitch(this.loader.feedAdManager.interactionSlot, 8, false)) {
                    if (!this.loader.feedAdManager.checkSwitch(this.loader.feedAdManager.fallbackSlot, 8, false)) {
                        AdReporter.trackShow(this.loader.adContainer, this.bidSupported, this.isBidding);
                    }
                }
            }
        }
    }

    @Override // com.xiaomi.ad.mediation.template.MMTemplateAd.TemplateAdInteractionListener
    public void onAdClicked() {
        FeedAdManager.reportEvent(this.loader.feedAdManager, this.loader.callback, 4);
        if (!this.clickHandled) {
            this.clickHandled = true;
            this.loader.feedAdManager.reportStatus(this.loader.activity, this.loader.adPositionId, this.loader.adSourceName, this.loader.adSourceId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.slotTag, 4, (this.loader.isBiddingAd ? StringDecoder.decode(new byte[0], new byte[0]) : "") + this.loader.adSourceId);
            if (!this.durationReported && this.loader.feedAdManager.isTemplateMode()) {
                int elapsed = this.loader.feedAdManager.loadDuration;
                if (elapsed > 2000) {
                    this.durationReported = true;
                    this.loader.feedAdManager.reportDelayed(this.loader.activity, elapsed);
                }
            }
            if (!this.clickReported) {
                if (!this.loader.isBiddingAd && this.loader.feedAdManager.isTemplateMode()) {
                    this.clickReported = true;
                    this.loader.feedAdManager.scheduleReport(this.loader.activity, this.loader.adPositionId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.adSourceId, this.loader.adSourceName, this.loader.slotTag, 10000);
                }
            }
        }
        TemplateAdLoader.finishAdLoad(this.loader, false);
    }

    @Override // com.xiaomi.ad.mediation.template.MMTemplateAd.TemplateAdInteractionListener
    public void onAdDismissed() {
        FeedAdManager.reportEvent(this.loader.feedAdManager, this.loader.callback, 2);
        TemplateAdLoader.finishAdLoad(this.loader, true);
        this.loader.feedAdManager.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override // com.xiaomi.ad.mediation.template.MMTemplateAd.TemplateAdInteractionListener
    public void onAdRenderFailed() {
        FeedAdManager.reportEvent(this.loader.feedAdManager, this.loader.callback, 3);
        this.loader.feedAdManager.reportStatus(this.loader.activity, this.loader.adPositionId, this.loader.adSourceName, this.loader.adSourceId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.slotTag, 3, "");
    }

    @Override // com.xiaomi.ad.mediation.template.MMTemplateAd.TemplateAdInteractionListener
    public void onError(MMAdError error) {
        String errorCode = "";
        if (error != null) {
            errorCode = error.externalErrorCode;
        }
        FeedAdManager.recordError(this.loader.feedAdManager, this.loader.callback, 3, errorCode);
        this.loader.feedAdManager.reportStatus(this.loader.activity, this.loader.adPositionId, this.loader.adSourceName, this.loader.adSourceId, StringDecoder.decode(new byte[0], new byte[0]), this.loader.slotTag, 3, AdErrorFormatter.format(error, ""));
        TemplateAdLoader.finishAdLoad(this.loader, true);
    }
}
