package com.wc.ads;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.adsdk.ads.AdErrorFormatter;
import com.ralberia.ads.CallCounter;
import com.ralberia.ads.StringDecoder;

public class FeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {

    public final FeedAdLoadCallback loadCallback;
    public final String adLabel;
    public final int interactionType;
    public boolean rewardRequested;
    public boolean clicked;
    public boolean shown;
    public boolean dwellReported;

    public FeedInteractionListener(FeedAdLoadCallback loadCallback, String adLabel, int interactionType) {
        this.loadCallback = loadCallback;
        this.adLabel = adLabel;
        this.interactionType = interactionType;
        this.rewardRequested = false;
        this.clicked = false;
        this.shown = false;
        this.dwellReported = false;
    }

    @Override
    public void onAdShown(MMFeedAd advertisement) {
        if (!shown) {
            shown = true;
            FeedAdManager.reportEvent(loadCallback.manager, loadCallback.callback, 1);
            // 上报: 包含广告源、交互类型与eligible标记
            loadCallback.manager.reportStatus(loadCallback.activity, loadCallback.positionId,
                    loadCallback.title, loadCallback.adSlot,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), loadCallback.slotCode, 1,
                    adLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + interactionType +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + loadCallback.eligible);
        }
    }

    @Override
    public void onAdClosed(MMFeedAd advertisement) {
        FeedAdManager.reportEvent(loadCallback.manager, loadCallback.callback, 2);
        loadCallback.manager.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdClicked(MMFeedAd advertisement) {
        FeedAdManager.reportEvent(loadCallback.manager, loadCallback.callback, 4);
        if (!clicked) {
            clicked = true;
            loadCallback.manager.reportStatus(loadCallback.activity, loadCallback.positionId,
                    loadCallback.title, loadCallback.adSlot,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), loadCallback.slotCode, 4, loadCallback.adSlot);

            // 停留: 加载时长超过 2000 时上报一次 (点击触发)
            if (!dwellReported && loadCallback.manager.isTemplateMode()) {
                int duration = loadCallback.manager.loadDuration;
                if (duration > 2000) {
                    dwellReported = true;
                    loadCallback.manager.reportDelayed(loadCallback.activity, duration);
                }
            }

            // 不满足 eligible 且为模板模式时, 安排一次延迟上报 (10000)
            if (!rewardRequested && !loadCallback.eligible && loadCallback.manager.isTemplateMode()) {
                rewardRequested = true;
                loadCallback.manager.scheduleReport(loadCallback.activity, loadCallback.positionId,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), loadCallback.adSlot,
                        loadCallback.title, loadCallback.slotCode, 10000);
            }

            // 计数: 记录点击次数
            CallCounter.Holder.INSTANCE.incrementCount(loadCallback.activity, 3, 4);
        }
        // 释放: 销毁广告视图资源
        loadCallback.manager.releaseViews();
    }

    @Override
    public void onAdError(MMFeedAd advertisement, MMAdError error) {
        String errorCode = error != null ? error.externalErrorCode : "";
        FeedAdManager.recordError(loadCallback.manager, loadCallback.callback, 3, errorCode);
        loadCallback.manager.reportStatus(loadCallback.activity, loadCallback.positionId,
                loadCallback.title, loadCallback.adSlot,
                StringDecoder.decode(new byte[]{}, new byte[]{}), loadCallback.slotCode, 3,
                AdErrorFormatter.format(error, ""));
    }
}
