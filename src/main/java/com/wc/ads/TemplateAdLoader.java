/*
 * Handles the callbacks of one template ad load on behalf of a FeedAdManager.
 * onTemplateGroupLoaded wraps the group's view in two nested AdFrameLayouts, keeps the outer one
 * as adContainer and passes the ad list on to onTemplateAdLoaded; an empty group goes down the
 * error path instead. onTemplateAdLoaded reads source, id and price from the first ad and runs a
 * chain of manager checks that may set handled. It then either inserts adContainer at index 0 of
 * the host, or releases the manager's views, notifies its render listener and appends a possibly
 * wrapped view. Both branches store the ad in the manager and call showAd.
 */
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
import com.adkit.ads.TemplateGroup;
import com.adsdk.ads.RemoteConfig;
import com.adkit.ads.AdReflector;
import com.ralberia.ads.AdHelper;
import com.adkit.ads.TemplateLoadCallback;
import com.ralberia.ads.AdSupportChecker;
import com.ralberia.ads.DimensionUtils;
import com.adsdk.ads.AdErrorFormatter;
import com.adsdk.ads.ViewTargetResolver;
import com.ralberia.ads.ShowCallbackAdapter;
import com.ralberia.ads.SourceRouter;
import com.ralberia.ads.StringDecoder;

import java.util.List;
import java.util.Objects;

public class TemplateAdLoader extends TemplateLoadCallback {
    public final FeedAdManager feedAdManager;
    public final String initialPositionId;
    public final Activity activity;
    public final int sourceIndex;
    public final int width;
    public final AdCallback callback;
    public final String slotTag;
    public final ViewGroup container;

    /**
     * Null until onTemplateGroupLoaded sets it; the else branch of onTemplateAdLoaded dereferences
     * it, so the group callback must run first.
     */
    public ViewGroup adContainer;
    /**
     * Starts as the constructor's position id; each load replaces it with placementId, or with the
     * ad config's id when useConfigPosition is on.
     */
    public String adPositionId;
    public String adSourceName;
    public String adSourceId;
    /**
     * Stays -1, and the source fields stay null, when AdReflector.unwrap yields nothing for the
     * ad.
     */
    public int adPrice = -1;
    public boolean isBiddingAd = false;

    /**
     * Only the constructor sets this false; every check in onTemplateAdLoaded can only set it
     * true, so it keeps its value across further loads on the same loader.
     */
    public boolean handled;

    public TemplateAdLoader(FeedAdManager manager, String positionId, Activity activity, int sourceIndex, int width, AdCallback callback, String tag, ViewGroup container) {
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

    public void onTemplateAdLoaded(List<MMTemplateAd> ad) {
        // Only the first ad of the list is used; a null or empty list gives null and takes the
        // early report-and-return path.
        MMTemplateAd firstAd = (ad != null && ad.size() > 0) ? ad.get(0) : null;
        // 检查广告是否为空 也检查广告是否过期
        if (firstAd == null || (feedAdManager.checkExpired && firstAd.isExpired())) {
            // Reports code 3 both as an event and as a status, then returns before any view or
            // manager state is touched.
            FeedAdManager.reportEvent(feedAdManager, callback, 3);
            this.feedAdManager.reportStatus(activity, (String) placementId, adSourceName, adSourceId,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), slotTag, 3, "");
            return;
        }

        // placementId is inherited from TemplateLoadCallback and cast to String.
        this.adPositionId = (String) placementId;
        if (feedAdManager.useConfigPosition && firstAd.getConfig() != null) {
            this.adPositionId = firstAd.getConfig().adPositionId;
        }

        // 设置 adSourceName adSourceId adPrice isBiddingAd 值
        Object adObj = AdReflector.unwrap(firstAd);
        if (adObj != null) {
            adSourceName = AdReflector.getSource(adObj);
            adSourceId = AdReflector.getAdId(adObj);
            adPrice = AdReflector.getEcpm(adObj);
            isBiddingAd = AdSupportChecker.isSupported(activity, adSourceId);

            // Ad info is bound to the manager only in template mode and only when type 8 is
            // allowed.
            if (feedAdManager.isTemplateMode() && feedAdManager.isAdTypeAllowed(8)) {
                FeedAdManager.bindFeedAdInfo(feedAdManager, adObj);
            }
        }

        // Type 8 is passed to every manager check in this class. The bid check and the inline
        // check run only when that type is enabled and the remote config is enabled.
        if (feedAdManager.isAdTypeEnabled(8)) {
            if (RemoteConfig.get().enabled) {
                if (feedAdManager.canShowBidAd(activity, 8, this.adPositionId, adSourceName, adSourceId,
                        StringDecoder.parseWeight(firstAd.getWeight()), adPrice, isBiddingAd)) {
                    handled = true;
                }
                // The inline check applies only to loaders with sourceIndex above 0, and only when
                // the bid check did not already set handled.
                if (!handled && sourceIndex > 0 && feedAdManager.canShowInline(activity)) {
                    handled = true;
                }
            }
        }

        // This is the preload switch fallback, and it applies in template mode only.
        if (!handled && feedAdManager.isTemplateMode() && feedAdManager.checkSwitch(feedAdManager.preloadSwitch, 8, true)) {
            handled = true;
        }

        // A routing match on either cacheKey or matchKey for the resolved position id also marks
        // the ad handled.
        if (!handled && feedAdManager.isTemplateMode() && (
                SourceRouter.Holder.INSTANCE.matches(feedAdManager.cacheKey, adPositionId, 8) ||
                        SourceRouter.Holder.INSTANCE.matches(feedAdManager.matchKey, adPositionId, 8))) {
            handled = true;
        }

        // When true, this makes isWaiting false and forces both margins below to -1.
        boolean freqLimited = feedAdManager.isAdTypeEnabled(8) && feedAdManager.isAdAllowed(activity, 8, adPositionId, adSourceName, adSourceId, StringDecoder.parseWeight(firstAd.getWeight()), adPrice);
        boolean isBlocked = feedAdManager.isTrackingEnabled(8);
        boolean isWaiting = !freqLimited && feedAdManager.isInterceptEnabled(8);

        // The DSP name and the weight are joined around a decoded string to form the key the
        // listener receives.
        String adKey = (firstAd.getDspName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + firstAd.getWeight());

        // The listener receives handled as it stands here; if the fallback step below sets handled
        // later, the listener does not see that change.
        TemplateInteractionListener templateInteractionListener = new TemplateInteractionListener(this, handled, adKey, isBlocked, isWaiting);
        ShowCallbackAdapter showCallback = new ShowCallbackAdapter(templateInteractionListener);

        FrameLayout.LayoutParams showParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        showParams.gravity = Gravity.CENTER;
        // This assignment decides the gravity: gravityMode in template mode, otherwise CENTER.
        showParams.gravity = feedAdManager.isTemplateMode() ? feedAdManager.gravityMode : Gravity.CENTER;

        int horizontalGap = DimensionUtils.dpToPx(activity, 10.0F);
        showParams.leftMargin = horizontalGap;
        showParams.rightMargin = horizontalGap;

        // 分层上级容器
        ViewGroup outerContainer = container == null ? (ViewGroup) activity.getWindow().getDecorView() : container;
        boolean modeFlag = RemoteConfig.get().enabled;

        // 分层最外层容器
        if (feedAdManager.isTemplateMode() && !modeFlag) {
            outerContainer = ViewTargetResolver.get().resolve(activity, Gravity.BOTTOM, outerContainer);
        }

        // Example: freqLimited false, template mode, isWaiting true and isBlocked false give
        // topMargin 8 and bottomMargin -1, so useFallback below is false.
        int topMargin = (!freqLimited && feedAdManager.isTemplateMode()) ? (isWaiting ? 8 : -1) : -1;
        int bottomMargin = (!freqLimited && feedAdManager.isTemplateMode()) ? (isBlocked ? 8 : -1) : -1;
        // The fallback needs both margins at -1, sourceIndex at or below 0, and the
        // fallbackShowRule switch on.
        boolean useFallback = feedAdManager.isTemplateMode() && (topMargin < 0 && bottomMargin < 0) && sourceIndex <= 0
                && feedAdManager.checkSwitch(feedAdManager.fallbackShowRule, 8, true);
        if (useFallback) {
            handled = true;
        }

        // The previous template ad is destroyed and its container removed before the new ones are
        // stored. Index 0 places the container beneath the host's existing children.
        if (handled && feedAdManager.isTemplateMode()) {
            if (feedAdManager.templateAd != null) {
                feedAdManager.templateAd.destroy();
            }
            feedAdManager.templateAd = firstAd;
            feedAdManager.removeContainer(feedAdManager.adContainer);

            feedAdManager.adContainer = this.adContainer;
            outerContainer.addView(feedAdManager.adContainer, 0, showParams);

            // showAd runs only after the container is attached to the host.
            firstAd.showAd(showCallback);

            if (feedAdManager.isTemplateMode() && useFallback) {
                View contentView = feedAdManager.currentView;
                // In the fallback case, a manager currentView that is missing or detached is
                // reported with event 8888.
                if (contentView == null || contentView.getParent() == null) {
                    FeedAdManager.reportEvent(feedAdManager, callback, 8888);
                }
            }
        } else {
            // Views are released and the current ad cleared before the render listener hears about
            // the new ad.
            feedAdManager.releaseViews();
            feedAdManager.clearCurrentAd();

            if (feedAdManager.renderListener != null) {
                feedAdManager.renderListener.onAdReady(adPositionId, adSourceName, adSourceId, adPrice, isBiddingAd);
            }
            // A pending show is flushed outside template mode, or in template mode only when the
            // pending listener equals the render listener. Objects.equals lets both be null.
            if (feedAdManager.pendingShow) {
                if (feedAdManager.isTemplateMode() && Objects.equals(feedAdManager.pendingListener, feedAdManager.renderListener)) {
                    feedAdManager.flushPending(0);
                } else if (!feedAdManager.isTemplateMode()) {
                    feedAdManager.flushPending(0);
                }
            }

            adContainer.setLayoutParams(showParams);

            View displayView = adContainer;
            // The first enabled wrap switch wins. The frame rule passes adContainer as the second
            // argument and the plain rule passes null; with neither switch on, the bare container
            // is shown.
            if (feedAdManager.checkSwitch(feedAdManager.wrapWithFrameRule, 8, true)) {
                displayView = AdHelper.wrapView(adContainer, adContainer, feedAdManager.gravityMode, topMargin, bottomMargin);
            } else if (feedAdManager.checkSwitch(feedAdManager.wrapPlainRule, 8, true)) {
                displayView = AdHelper.wrapView(adContainer, null, feedAdManager.gravityMode, topMargin, bottomMargin);
            }

            feedAdManager.templateAd = firstAd;
            // The old currentView is removed before the new view replaces it, and addView without
            // an index then appends the new view on top.
            feedAdManager.removeContainer(feedAdManager.currentView);
            feedAdManager.currentView = displayView;

            outerContainer.addView(displayView);

            firstAd.showAd(showCallback);
        }
    }

    @Override
    public void onTemplateGroupLoaded(TemplateGroup adBundle) {
        List<MMTemplateAd> templateAds = adBundle.ads;
        // A null or empty list becomes an MMAdError with code 0 and goes down the normal error
        // path.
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
            // The outer frame becomes adContainer, which onTemplateAdLoaded later lays out and
            // attaches.
            adContainer = outerContainer;

            // 模板广告模式
            if (feedAdManager.isTemplateMode() && sourceIndex > 0 && feedAdManager.shouldDim(sourceIndex)) {
                // In template mode, for sourceIndex above 0 with shouldDim true, both frames are
                // set to alpha 0.1 and the inner frame gets no white background.
                float scaleValue = 0.1f;
                feedAdManager.setLayerAlpha(outerContainer, scaleValue);
                feedAdManager.setLayerAlpha(innerContainer, scaleValue);
            } else {
                innerContainer.setBackgroundColor(Color.WHITE);
            }

            int childWidth = width;
            // The group's view takes the loader width and a wrap-content height.
            innerContainer.addView(adBundle.container, new ViewGroup.LayoutParams(childWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // This check runs before onTemplateAdLoaded, so adPositionId, source, id and adPrice
            // still hold their constructor values or those from an earlier load (price -1 on a
            // first load). The weight is passed as 0.
            if (feedAdManager.isTemplateMode()
                    && (!feedAdManager.isAdTypeEnabled(8)
                    || !feedAdManager.isAdAllowed(activity, 8, adPositionId, adSourceName, adSourceId, 0L, adPrice))
                    && feedAdManager.isAdTypeAllowed(8)) {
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
        // A null error is reported with an empty code.
        String errorCode = error != null ? error.externalErrorCode : "";

        FeedAdManager.recordError(feedAdManager, callback, 3, errorCode);
        // Failures are reported under initialPositionId, not the placementId used on the success
        // path.
        feedAdManager.reportStatus(activity, initialPositionId, adSourceName, adSourceId,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                slotTag, 3, AdErrorFormatter.format(error, ""));
    }

    /**
     * Releases the manager's views and clears its current ad only when clearAd is true.
     */
    public static void finishAdLoad(TemplateAdLoader loader, boolean clearAd) {
        loader.feedAdManager.releaseViews();
        if (clearAd) {
            loader.feedAdManager.clearCurrentAd();
        }
    }
}
