package com.wc.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.ralberia.ads.AdAdBundle;
import com.ralberia.ads.AdConfigProvider;
import com.ralberia.ads.AdHelper;
import com.ralberia.ads.AdLoaderBase;
import com.ralberia.ads.AdSupportChecker;
import com.ralberia.ads.DimenUtil;
import com.ralberia.ads.ErrorMessageHelper;
import com.ralberia.ads.LayoutHelper;
import com.ralberia.ads.ShowCallbackAdapter;
import com.ralberia.ads.SourceRouter;
import com.ralberia.ads.StringDecoder;

import java.util.List;
import java.util.Objects;

public class TemplateAdLoader2 extends AdLoaderBase {
    public final FeedAdManager feedAdManager;
    public final String initialPositionId;
    public final Activity activity;
    public final int sourceIndex;
    public final int width;
    public final AdCallback callback;
    public final String slotTag;
    public final ViewGroup container;

    public ViewGroup adContainer;
    public String adPositionId;
    public String adSourceName;
    public String adSourceId;
    public int adPrice = -1;
    public boolean isBiddingAd = false;

    public boolean handled;

    public TemplateAdLoader2(FeedAdManager manager, String positionId, Activity activity, int sourceIndex, int width, AdCallback callback, String tag, ViewGroup container) {
        super();
        this.feedAdManager = manager;
        this.initialPositionId = positionId;
        this.activity = activity;
        this.sourceIndex = sourceIndex;
        this.width = width;
        this.callback = callback;
        this.slotTag = tag;
        this.container = container;

        this.adPositionId = positionId;
        this.handled = false;
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ad) {
        MMTemplateAd firstAd = (ad != null && ad.size() > 0) ? ad.get(0) : null;
        // 检查广告是否为空 也检查广告是否过期
        if (firstAd == null || (feedAdManager.expiryChecked && firstAd.isExpired())) {
            FeedAdManager.reportError(feedAdManager, callback, 3);
            this.feedAdManager.reportLoadResult(activity, (String) positionId, adSourceName, adSourceId,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), slotTag, 3, "");
            return;
        }

        this.adPositionId = (String) positionId;
        if (feedAdManager.useAdPositionId && firstAd.getConfig() != null) {
            this.adPositionId = firstAd.getConfig().adPositionId;
        }

        // 设置 adSourceName adSourceId adPrice isBiddingAd 值
        Object adObj = AdHelper.getAdObject(firstAd);
        if (adObj != null) {
            adSourceName = AdHelper.getSourceName(adObj);
            adSourceId = AdHelper.getSourceId(adObj);
            adPrice = AdHelper.getPrice(adObj);
            isBiddingAd = AdSupportChecker.isSupported(activity, adSourceId);

            if (feedAdManager.isTemplateMode() && feedAdManager.canShowAd(8)) {
                FeedAdManager.bindAd(feedAdManager, adObj);
            }
        }

        if (feedAdManager.isSlotOpen(8)) {
            int supportState = AdSupportChecker.state;
            if (AdConfigProvider.get().enabled) {
                if (feedAdManager.tryShowByWeight(activity, 8, this.adPositionId, adSourceName, adSourceId,
                        StringDecoder.parseWeight(firstAd.getWeight()), adPrice, isBiddingAd)) {
                    handled = true;
                }
                if (!handled && sourceIndex > 0 && feedAdManager.canShowInline(activity)) {
                    handled = true;
                }
            }
        }

        if (!handled && feedAdManager.isTemplateMode() && feedAdManager.shouldUseSource(feedAdManager.keepShowRule, 8, true)) {
            handled = true;
        }

        if (!handled && feedAdManager.isTemplateMode() && (
                SourceRouter.Holder.INSTANCE.checkShowable(feedAdManager.routerShowRule, adPositionId, 8) ||
                        SourceRouter.Holder.INSTANCE.checkFallback(feedAdManager.routerFallbackRule, adPositionId, 8))) {
            handled = true;
        }

        boolean freqLimited = feedAdManager.isFrequencyLimited(8) && feedAdManager.tryLoadAdSource(activity, 8, adPositionId, adSourceName, adSourceId, StringDecoder.parseWeight(firstAd.getWeight()), adPrice);
        boolean isBlocked = feedAdManager.isBlocked(8);
        boolean isWaiting = !freqLimited && feedAdManager.isWaiting(8);

        String adKey = (firstAd.getDspName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + firstAd.getWeight());

        TemplateInteractionListener templateInteractionListener = new TemplateInteractionListener(this, handled, adKey, isBlocked, isWaiting);
        ShowCallbackAdapter showCallback = new ShowCallbackAdapter(templateInteractionListener);

        FrameLayout.LayoutParams showParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        showParams.gravity = Gravity.CENTER;
        showParams.gravity = feedAdManager.isTemplateMode() ? feedAdManager.gravity : Gravity.CENTER;

        int horizontalGap = DimenUtil.dpToPx(activity, 10.0F);
        showParams.leftMargin = horizontalGap;
        showParams.rightMargin = horizontalGap;

        // 分层上级容器
        ViewGroup outerContainer = container == null ? (ViewGroup) activity.getWindow().getDecorView() : container;
        int supportState = AdSupportChecker.state;
        boolean modeFlag = AdConfigProvider.get().enabled;

        // 分层最外层容器
        if (feedAdManager.isTemplateMode() && !modeFlag) {
            outerContainer = LayoutHelper.instance().attachToGroup(activity, Gravity.BOTTOM, outerContainer);
        }

        int topMargin = (!freqLimited && feedAdManager.isTemplateMode()) ? (isWaiting ? 8 : -1) : -1;
        int bottomMargin = (!freqLimited && feedAdManager.isTemplateMode()) ? (isBlocked ? 8 : -1) : -1;
        boolean useFallback = feedAdManager.isTemplateMode() && (topMargin < 0 && bottomMargin < 0) && sourceIndex <= 0
                && feedAdManager.shouldUseSource(feedAdManager.fallbackShowRule, 8, true);
        if (useFallback) {
            handled = true;
        }

        if (handled && feedAdManager.isTemplateMode()) {
            if (feedAdManager.currentAd != null) {
                feedAdManager.currentAd.destroy();
            }
            feedAdManager.currentAd = firstAd;
            feedAdManager.releaseView(feedAdManager.displayedView);

            feedAdManager.displayedView = this.adContainer;
            outerContainer.addView(feedAdManager.displayedView, 0, showParams);

            firstAd.showAd(showCallback);

            if (feedAdManager.isTemplateMode() && useFallback) {
                View contentView = feedAdManager.lastView;
                if (contentView == null || contentView.getParent() == null) {
                    FeedAdManager.reportError(feedAdManager, callback, 8888);
                }
            }
        } else {
            feedAdManager.releaseCurrentAd();
            feedAdManager.clearAdState();

            if (feedAdManager.renderListener != null) {
                feedAdManager.renderListener.onAdRendered(adPositionId, adSourceName, adSourceId, adPrice, isBiddingAd);
            }
            if (feedAdManager.hasPendingReplace) {
                if (feedAdManager.isTemplateMode() && Objects.equals(feedAdManager.pendingSource, feedAdManager.renderListener)) {
                    feedAdManager.switchSource(0);
                } else if (!feedAdManager.isTemplateMode()) {
                    feedAdManager.switchSource(0);
                }
            }

            adContainer.setLayoutParams(showParams);

            View displayView = adContainer;
            if (feedAdManager.shouldUseSource(feedAdManager.wrapWithFrameRule, 8, true)) {
                displayView = AdHelper.wrapView(adContainer, adContainer, feedAdManager.gravity, topMargin, bottomMargin);
            } else if (feedAdManager.shouldUseSource(feedAdManager.wrapPlainRule, 8, true)) {
                displayView = AdHelper.wrapView(adContainer, null, feedAdManager.gravity, topMargin, bottomMargin);
            }

            feedAdManager.lastAdRef = firstAd;
            feedAdManager.releaseView(feedAdManager.lastView);
            feedAdManager.lastView = displayView;

            outerContainer.addView(displayView);

            firstAd.showAd(showCallback);
        }
    }

    @Override
    public void onAdBundleLoaded(AdAdBundle adBundle) {
        List<MMTemplateAd> templateAds = adBundle.templateAds;
        if (templateAds != null && templateAds.size() > 0) {
            FrameLayout outerContainer = new AdFrameLayout(activity);

            FrameLayout.LayoutParams outerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            outerParams.gravity = Gravity.CENTER;
            outerContainer.setLayoutParams(outerParams);

            FrameLayout innerContainer = new AdFrameLayout(activity);

            FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            innerParams.gravity = Gravity.CENTER;
            innerContainer.setLayoutParams(innerParams);

            outerContainer.addView(innerContainer);
            adContainer = outerContainer;

            // 模板广告模式
            if (feedAdManager.isTemplateMode() && sourceIndex > 0 && feedAdManager.isPositionEnabled(sourceIndex)) {
                float scaleValue = 0.1f;
                feedAdManager.applyScale(outerContainer, scaleValue);
                feedAdManager.applyScale(innerContainer, scaleValue);
            } else {
                innerContainer.setBackgroundColor(Color.WHITE);
            }

            int childWidth = width;
            innerContainer.addView(adBundle.view, new ViewGroup.LayoutParams(childWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (feedAdManager.isTemplateMode()
                    && (!feedAdManager.isFrequencyLimited(8)
                    || !feedAdManager.tryLoadAdSource(activity, 8, adPositionId, adSourceName, adSourceId, 0L, adPrice))
                    && feedAdManager.isCacheEnabled(8)) {
                feedAdManager.attachView(innerContainer);
            }

            onTemplateAdLoaded(templateAds);
        } else {
            MMAdError error = new MMAdError(0);
            error.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            onTemplateAdLoadError(error);
        }
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        String errorCode = error != null ? error.externalErrorCode : "";

        FeedAdManager.reportFailure(feedAdManager, callback, 3, errorCode);
        feedAdManager.reportLoadResult(activity, initialPositionId, adSourceName, adSourceId,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                slotTag, 3, ErrorMessageHelper.getMessage(error, ""));
    }

    public static void finishAdLoad(TemplateAdLoader2 loader, boolean forceShow) {
        loader.feedAdManager.releaseCurrentAd();
        if (forceShow) {
            loader.feedAdManager.clearAdState();
        }
    }
}
