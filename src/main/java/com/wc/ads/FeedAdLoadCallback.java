package com.wc.ads;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.adsdk.ads.AdErrorFormatter;
import com.ralberia.ads.AdSupportChecker;
import com.adkit.ads.FeedLoadCallback;
import com.ralberia.ads.DimensionUtils;
import com.adsdk.ads.FeedAdInfo;
import com.adsdk.ads.FeedInteractionWrapper;
import com.adsdk.ads.RemoteConfig;
import com.ralberia.ads.StringDecoder;
import com.adsdk.ads.ViewTargetResolver;

import java.util.List;

public class FeedAdLoadCallback extends FeedLoadCallback {

    public final FeedAdManager manager;
    public final AdCallback callback;
    public final Activity activity;
    public final String slotCode;
    public final int layerLevel;

    public int priority;
    public boolean eligible;
    public String title;

    // 根据 useConfigPosition 动态组装
    public String positionId;

    public String adSlot;

    public FeedAdLoadCallback(FeedAdManager manager, String slotId, AdCallback callback, Activity activity, String slotCode, int layerLevel) {
        this.priority = -1;
        this.eligible = false;
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
        this.slotCode = slotCode;
        this.layerLevel = layerLevel;
        this.positionId = slotId;
    }

    @Override
    public void onFeedAdLoadError(MMAdError error) {
        String errorCode = error != null ? error.externalErrorCode : "";
        FeedAdManager.recordError(manager, callback, 3, errorCode);
        manager.reportLoadFailure(activity, (String) placementId, StringDecoder.decode(new byte[]{}, new byte[]{}),
                slotCode, 3, AdErrorFormatter.format(error, ""));
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> nativeAds) {
        // 提取广告
        MMFeedAd advertisement = null;
        if (nativeAds != null && nativeAds.size() > 0) advertisement = nativeAds.get(0);

        // 验证: 空广告或已过期广告不处理
        if (advertisement == null || (manager.checkExpired && advertisement.isExpired())) {
            FeedAdManager.reportEvent(manager, callback, 3);
            manager.reportStatus(activity, (String) placementId, title, adSlot, StringDecoder.decode(new byte[]{}, new byte[]{}), slotCode, 3, "");
            return;
        }

        // 资源管理: 清理旧广告
        manager.releaseViews();
        manager.clearCurrentAd();

        // 位置: 根据配置选择位置标识
        positionId = (String) placementId;
        if (manager.useConfigPosition && advertisement.getConfig() != null) positionId = advertisement.getConfig().adPositionId;

        manager.feedAd = advertisement;

        // 广告源: 格式化广告源名称
        String adInfo = advertisement.getDspName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + advertisement.getWeight();

        // 优先级: 从广告扩展信息中获取标题、位置码和优先级
        Object feedAdInfo = FeedAdInfo.extract(advertisement);
        if (feedAdInfo != null) {
            title = FeedAdInfo.getTitle(feedAdInfo);
            adSlot = FeedAdInfo.getAdSlot(feedAdInfo);
            priority = FeedAdInfo.getPriority(feedAdInfo);
            eligible = AdSupportChecker.isSupported(activity, adSlot);
            if (manager.isTemplateMode() && manager.isAdTypeAllowed(6)) FeedAdManager.bindFeedAdInfo(manager, feedAdInfo);
        }

        int interactionType = advertisement.getInteractionType();

        // 回退: 扩展信息为空时使用默认标题
        if (TextUtils.isEmpty(title)) title = advertisement.getTitle();

        // 缓存: 检查缓存, 优先使用缓存内容
        if (manager.isAdTypeEnabled(6)) {
            RemoteConfig config = RemoteConfig.get();
            if (config.enabled && manager.canShowBidAd(activity, 6, positionId, title, adSlot, StringDecoder.parseWeight(advertisement.getWeight()),
                    priority, eligible)) {
                FeedAdManager.reportEvent(manager, callback, 3);
                manager.showPopup(activity, (String) placementId, callback, slotCode, advertisement);
                manager.reportStatus(activity, positionId, title, adSlot, StringDecoder.decode(new byte[]{}, new byte[]{}), slotCode, 3, StringDecoder.decode(new byte[]{}, new byte[]{}) + eligible);
                return;
            }
        }

        // 渲染视图
        FeedAdRenderer renderer = new FeedAdRenderer(activity, 5);
        renderer.render(advertisement, new FeedInteractionWrapper(new FeedInteractionListener(this, adInfo, interactionType)), new FeedClickListener(this));

        // 容器: 创建外层容器
        int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout outerContainer = new AdFrameLayout(activity);
        FrameLayout.LayoutParams outerParams = new FrameLayout.LayoutParams(wrapContent, wrapContent);
        outerParams.gravity = Gravity.CENTER;
        outerContainer.setLayoutParams(outerParams);

        // 容器: 创建内层容器 (广告视图的包装容器)
        FrameLayout innerContainer = new AdFrameLayout(activity);
        FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(wrapContent, wrapContent);
        innerParams.gravity = Gravity.CENTER;
        innerContainer.setLayoutParams(innerParams);
        outerContainer.addView(innerContainer);

        // 移除: 清理旧容器
        manager.removeContainer(manager.adContainer);
        manager.adContainer = outerContainer;

        // 背景: 根据层级高低设置透明度或白色背景
        if (manager.isTemplateMode() && layerLevel > 0 && manager.shouldDim(layerLevel)) {
            manager.setLayerAlpha(outerContainer, 0.1F);
            manager.setLayerAlpha(innerContainer, 0.1F);
        } else {
            innerContainer.setBackgroundColor(Color.WHITE);
        }

        // 组装: 将渲染器的广告视图添加到内层容器
        innerContainer.addView(renderer);

        // 布局: 设置外层容器在父视图中的对齐方式 (居中或管理器指定的对齐方式)
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(wrapContent, wrapContent);
        containerParams.gravity = Gravity.CENTER;
        if (manager.isTemplateMode()) containerParams.gravity = manager.gravityMode;
        else containerParams.gravity = Gravity.CENTER;
        containerParams.leftMargin = DimensionUtils.dpToPx(activity, 10.0F);
        containerParams.rightMargin = DimensionUtils.dpToPx(activity, 10.0F);

        // 挂载: 优先挂载到底部指定容器, 回退到Activity根视图
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        boolean isRemote = RemoteConfig.get().enabled;
        if (manager.isTemplateMode() && !isRemote) rootView = ViewTargetResolver.get().resolve(activity, Gravity.BOTTOM, rootView);
        rootView.addView(manager.adContainer, containerParams);
    }
}
