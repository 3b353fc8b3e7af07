package com.wc.ads;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.adsdk.ads.AdErrorFormatter;
import com.ralberia.ads.CallCounter;
import com.ralberia.ads.StringDecoder;

public class AltFeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {

    /** 广告回调监听器 */
    public final FeedAdLoadCallback adListener;
    /** 广告源标签 */
    public final String adLabel;
    /** 交互类型标识 */
    public final int interactionType;
    /** 是否已安排延迟上报 */
    public boolean rewardRequested;
    /** 是否已点击 */
    public boolean clicked;
    /** 是否已显示 */
    public boolean shown;
    /** 是否已上报停留 */
    public boolean dwellReported;

    /**
     * 构造方法, 初始化交互监听器
     *
     * @param listener 广告回调监听器
     * @param label    广告源标签
     * @param type     交互类型标识
     */
    public AltFeedInteractionListener(FeedAdLoadCallback listener, String label, int type) {
        this.adListener = listener;
        this.adLabel = label;
        this.interactionType = type;
        this.rewardRequested = false;
        this.clicked = false;
        this.shown = false;
        this.dwellReported = false;
    }

    /**
     * 广告展示回调, 记录展示事件
     *
     * @param advertisement 广告对象
     */
    @Override
    public void onAdShown(MMFeedAd advertisement) {
        if (!shown) {
            shown = true;
            FeedAdManager.reportEvent(adListener.manager, adListener.callback, 1);
            adListener.manager.reportStatus(adListener.activity, adListener.positionId, adListener.title, adListener.adSlot, StringDecoder.decode(new byte[]{}, new byte[]{}), adListener.slotCode, 1, adLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + interactionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + adListener.eligible);
        }
    }

    /**
     * 广告关闭回调, 记录关闭事件
     *
     * @param advertisement 广告对象
     */
    @Override
    public void onAdClosed(MMFeedAd advertisement) {
        FeedAdManager.reportEvent(adListener.manager, adListener.callback, 2);
        adListener.manager.lastCloseTime = SystemClock.elapsedRealtime();
    }

    /**
     * 广告点击回调, 记录点击事件
     *
     * @param advertisement 广告对象
     */
    @Override
    public void onAdClicked(MMFeedAd advertisement) {
        FeedAdManager.reportEvent(adListener.manager, adListener.callback, 4);
        if (!clicked) {
            clicked = true;
            adListener.manager.reportStatus(adListener.activity, adListener.positionId, adListener.title, adListener.adSlot, StringDecoder.decode(new byte[]{}, new byte[]{}), adListener.slotCode, 4, adListener.adSlot);
            // 上报停留时长
            if (!dwellReported) {
                boolean templateMode = adListener.manager.isTemplateMode();
                if (templateMode) {
                    int duration = adListener.manager.loadDuration;
                    if (duration > 2000) {
                        dwellReported = true;
                        adListener.manager.reportDelayed(adListener.activity, duration);
                    }
                }
            }
            // 延迟上报
            if (!rewardRequested) {
                boolean eligible = adListener.eligible;
                boolean templateMode2 = adListener.manager.isTemplateMode();
                if (!eligible && templateMode2) {
                    rewardRequested = true;
                    adListener.manager.scheduleReport(adListener.activity, adListener.positionId, StringDecoder.decode(new byte[]{}, new byte[]{}), adListener.adSlot, adListener.title, adListener.slotCode, 10000);
                }
            }
            // 计数
            CallCounter.Holder.INSTANCE.incrementCount(adListener.activity, 3, 4);
        }
        adListener.manager.releaseViews();
    }

    /**
     * 广告错误回调, 记录错误事件
     *
     * @param advertisement 广告对象
     * @param error         错误信息
     */
    @Override
    public void onAdError(MMFeedAd advertisement, MMAdError error) {
        String errorCode = error != null ? error.externalErrorCode : "";
        FeedAdManager.recordError(adListener.manager, adListener.callback, 3, errorCode);
        adListener.manager.reportStatus(adListener.activity, adListener.positionId, adListener.title, adListener.adSlot, StringDecoder.decode(new byte[]{}, new byte[]{}), adListener.slotCode, 3, AdErrorFormatter.format(error, ""));
    }
}
