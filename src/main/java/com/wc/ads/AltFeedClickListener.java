package com.wc.ads;

import android.view.View;

import com.ralberia.ads.StringDecoder;

public class AltFeedClickListener implements View.OnClickListener {

    /** 广告回调监听器 */
    public final FeedAdLoadCallback adListener;

    /**
     * 构造方法, 初始化点击监听器
     *
     * @param listener 广告回调监听器
     */
    public AltFeedClickListener(FeedAdLoadCallback listener) {
        this.adListener = listener;
    }

    /**
     * 释放广告视图, 记录关闭事件, 上报状态
     *
     * @param view 点击的视图
     */
    @Override
    public void onClick(View view) {
        adListener.manager.releaseViews();
        adListener.manager.clearCurrentAd();
        FeedAdManager.reportEvent(adListener.manager, adListener.callback, 2);
        adListener.manager.reportStatus(adListener.activity, adListener.positionId, adListener.title, adListener.adSlot, StringDecoder.decode(new byte[]{}, new byte[]{}), adListener.slotCode, 2, adListener.adSlot);
    }
}
