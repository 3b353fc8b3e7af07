package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.ralberia.ads.AdPolicy;
import com.adkit.ads.AdReflector;
import com.ralberia.ads.AdSupportChecker;
import com.adsdk.ads.RemoteConfig;
import com.adkit.ads.AppContext;
import com.ralberia.ads.DimensionUtils;
import com.adkit.ads.FeedLoadCallback;
import com.adkit.ads.InterstitialLoadCallback;
import com.adkit.ads.ReflectionBridge;
import com.adkit.ads.RewardVideoLoadCallback;
import com.ralberia.ads.StringDecoder;
import com.adkit.ads.TemplateGroup;
import com.adkit.ads.TemplateLoadCallback;
import com.adkit.ads.Throttler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AdManager {

    public static volatile AdManager instance;

    public final Map<String, MMAdFeed> feedCache = new HashMap<>();
    public final Map<String, MMAdRewardVideo> rewardVideoCache = new HashMap<>();
    public final Map<String, MMAdFullScreenInterstitial> interstitialCache = new HashMap<>();
    public final Map<String, MMAdTemplate> templateCache = new HashMap<>();

    public final Map<String, List<MMFeedAd>> feedAdsByKey = new LinkedHashMap<>();
    public final Map<String, List<MMRewardVideoAd>> rewardVideoAdsByKey = new LinkedHashMap<>();
    public final Map<String, List<MMFullScreenInterstitialAd>> interstitialAdsByKey = new LinkedHashMap<>();
    public final Map<String, List<TemplateGroup>> templateAdsByKey = new LinkedHashMap<>();

    public final List<AdPlan.AdSlotParams> buildAdPlan(String slotKey, String appId) {
        List<AdPlan.AdSlotParams> planItems = new ArrayList<>();
        try {
            AdPlan adPlan = new AdPlan();
            adPlan.load(slotKey, appId);
            planItems.addAll(adPlan.getSlots());
            // 每次只加载一个广告位时打乱顺序
            if (planItems.size() > 1 && FeedAdManager.Holder.INSTANCE.maxAds() == 1) {
                Collections.shuffle(planItems);
            }
        } catch (Throwable ignored) {

        }
        return planItems;
    }

    public synchronized void loadFeedAds(Activity activity, String slotKey, int type, FeedLoadCallback callback, long timeout, String appId) {
        // 构建广告计划
        List<AdPlan.AdSlotParams> planItems = buildAdPlan(slotKey, appId);

        List<AdPlan.AdSlotParams> adSlotParamsList = new ArrayList<>();

        boolean hasCache = false;
        boolean hasFillable = false;
        if (planItems.size() > 0) {
            for (AdPlan.AdSlotParams adSlotParams : planItems) {
                if (adSlotParams.type != 10
                        && adSlotParams.type != 9
                        && adSlotParams.type != 1
                        && adSlotParams.type != 3
                        && adSlotParams.type != 6) {// 信息流广告
                    continue;
                }
                boolean needLoadAd;
                List<MMFeedAd> mmFeedAds;
                if (feedAdsByKey.containsKey(adSlotParams.key)
                        && (mmFeedAds = feedAdsByKey.get(adSlotParams.key)) != null && mmFeedAds.size() > 0) {
                    boolean isExpired = false;
                    // 移除过期广告
                    if (FeedAdManager.Holder.INSTANCE.filterExpired) {
                        List<MMFeedAd> notExpiredMMFeedAds = new ArrayList<>();
                        for (MMFeedAd mmFeedAd : mmFeedAds) {
                            if (null == mmFeedAd) {
                                continue;
                            }
                            if (!mmFeedAd.isExpired()) {
                                notExpiredMMFeedAds.add(mmFeedAd);
                            }
                        }

                        if (notExpiredMMFeedAds.size() <= 0) {
                            isExpired = true;
                            feedAdsByKey.remove(adSlotParams.key);
                        } else {
                            feedAdsByKey.put(adSlotParams.key, notExpiredMMFeedAds);
                        }
                    }
                    MMFeedAd mmFeedAd = mmFeedAds.get(0);
                    if (mmFeedAd != null) {
                        long weight = StringDecoder.parseWeight(mmFeedAd.getWeight());
                        if (weight > 0) {
                            hasFillable = true;
                        }
                    }
                    // 缓存中有广告，则直接展示可用部分
                    if (!isExpired) {
                        needLoadAd = false;
                        hasCache = true;
                    } else {
                        needLoadAd = true;
                    }
                } else {
                    needLoadAd = true;
                }
                if (needLoadAd) {
                    adSlotParamsList.add(adSlotParams);
                }
            }
        }
        activity.getApplicationContext();
        FeedRequest adRequest = new FeedRequest();
        adRequest.listener = callback;
        Handler handler = adRequest.handler;
        Runnable runnable = adRequest.timeoutTask;
        if (timeout < 0) {
            timeout = FeedAdManager.Holder.INSTANCE.defaultTimeout();
        }
        handler.postDelayed(runnable, timeout);

        adRequest.adType = type;
        int expectedCount = Math.min(adSlotParamsList.size(), FeedAdManager.Holder.INSTANCE.maxAds());
        adRequest.planItems.clear();
        adRequest.planItems.addAll(planItems);
        adRequest.expectedCount = expectedCount;

        // 优先展示缓存的广告
        if (hasCache) {

            if (hasFillable) {
                // 不等待全部结果时，直接从缓存中加载广告
                if (!FeedAdManager.Holder.INSTANCE.waitForAll) {
                    adRequest.dispatch();
                }
            } else {
                // 直接使用缓存中的广告
                adRequest.dispatch();
            }
        }

        if (adSlotParamsList.size() > 0) {
            int limit = 0;
            for (final AdPlan.AdSlotParams slot : adSlotParamsList) {
                FeedAdManager adManager = FeedAdManager.Holder.INSTANCE;
                if (limit >= adManager.maxAds()) {
                    break;
                }
                limit++;
                MMAdFeed mmAdFeed = null;
                String slotId = slot.key;
                if (adManager.cacheEnabled && feedCache.containsKey(slotId)) {
                    mmAdFeed = feedCache.get(slotId);
                }
                if (mmAdFeed == null) {
                    mmAdFeed = new MMAdFeed(activity, slotId);
                    mmAdFeed.onCreate();
                    if (adManager.cacheEnabled) {
                        feedCache.put(slotId, mmAdFeed);
                    }
                }
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.supportDeeplink = true;

                int adWidth = 640;
                int adHeight = 320;
                adConfig.imageWidth = adWidth;
                adConfig.imageHeight = adHeight;
                int template_ad_width = 600;
                int template_ad_height = 90;
                adConfig.viewWidth = template_ad_width;
                adConfig.viewHeight = template_ad_height;

                adConfig.adCount = slot.adCount;

                adConfig.setFeedActivity(activity);
                mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
                    @Override
                    public void onFeedAdLoaded(List<MMFeedAd> mmFeedAds) {
                        String key = slot.key;
                        adRequest.resultCount++;
                        if (mmFeedAds != null) {
                            try {
                                if (mmFeedAds.size() > 0) {
                                    List<MMFeedAd> cachedFeedAds = feedAdsByKey.get(key);
                                    if (cachedFeedAds == null) {
                                        cachedFeedAds = new ArrayList<>();
                                    }
                                    cachedFeedAds.addAll(mmFeedAds);

                                    for (MMFeedAd mmFeedAd : mmFeedAds) {
                                        if (mmFeedAd == null) {
                                            continue;
                                        }

                                        long weight = StringDecoder.parseWeight(mmFeedAd.getWeight());
                                        if (weight > 0) {
                                            adRequest.hasFillable = true;
                                            break;
                                        }
                                    }

                                    if (cachedFeedAds.size() > 0) {
                                        feedAdsByKey.put(key, cachedFeedAds);
                                    }

                                    if (adRequest.hasFillable) {
                                        // 按照权重排序
                                        Collections.sort(cachedFeedAds, new FeedWeightComparator());
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }

                        // 需等待全部结果时，未全部返回前不分发
                        if (FeedAdManager.Holder.INSTANCE.waitForAll && adRequest.hasFillable) {
                            if (adRequest.resultCount != adRequest.expectedCount && adRequest.expectedCount != 0) {
                                return;
                            }
                        }

                        adRequest.dispatch();
                    }

                    @Override
                    public void onFeedAdLoadError(MMAdError mmAdError) {
                        adRequest.onAdError(mmAdError);
                        recordLoadError(mmAdError, slotKey);
                    }
                });
            }
        } else {
            adRequest.dispatch();
        }
    }

    /**
     * 处理广告加载错误
     *
     * @param adError 加载错误
     * @param slotId  广告位
     */
    public synchronized void recordLoadError(MMAdError adError, String slotId) {
        if (adError != null
                && AdPolicy.isEnabled()
                && -400 == adError.errorCode
                && !TextUtils.isEmpty(adError.errorMessage)
                && adError.errorMessage.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (FeedAdManager.Holder.INSTANCE.useCooldown) {
                // 每分钟最多调用一次
                String reportKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                boolean canReport = Throttler.allow(reportKey, 1 * 60 * 1000);
                if (canReport) {
                    String methodName = AdReflector.methodName;
                    if (ReflectionBridge.getInstance().isReady()) {
                        ReflectionBridge.invoke(ReflectionBridge.getInstance().target, methodName, StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0], new Object[0]);
                    }
                }
            } else {
                List<String> trackingSlotIds = AdPlan.cooldownKeys;
                if (null != trackingSlotIds) {
                    if (!trackingSlotIds.contains(slotId)) {
                        trackingSlotIds.add(slotId);
                    }
                }
            }
        }
    }

    public synchronized void loadInterstitialAds(Activity activity, String slotKey, InterstitialLoadCallback callback, long timeout, String appId) {
        List<AdPlan.AdSlotParams> planItems = buildAdPlan(slotKey, appId);

        List<AdPlan.AdSlotParams> adSlotParamsList = new ArrayList<>();

        boolean hasCache = false;
        boolean hasFillable = false;
        if (planItems.size() > 0) {
            for (AdPlan.AdSlotParams adSlotParams : planItems) {
                if (adSlotParams.type != 2
                        && adSlotParams.type != 5) {// 插屏广告
                    continue;
                }
                boolean needLoadAd;
                List<MMFullScreenInterstitialAd> mmFeedAds;
                if (interstitialAdsByKey.containsKey(adSlotParams.key)
                        && (mmFeedAds = interstitialAdsByKey.get(adSlotParams.key)) != null && mmFeedAds.size() > 0) {
                    boolean isExpired = false;
                    // 移除过期广告
                    if (FeedAdManager.Holder.INSTANCE.filterExpired) {
                        List<MMFullScreenInterstitialAd> notExpiredMMFeedAds = new ArrayList<>();
                        for (MMFullScreenInterstitialAd mmFeedAd : mmFeedAds) {
                            if (null == mmFeedAd) {
                                continue;
                            }
                            if (!mmFeedAd.isExpired()) {
                                notExpiredMMFeedAds.add(mmFeedAd);
                            }
                        }

                        if (notExpiredMMFeedAds.size() <= 0) {
                            isExpired = true;
                            interstitialAdsByKey.remove(adSlotParams.key);
                        } else {
                            interstitialAdsByKey.put(adSlotParams.key, notExpiredMMFeedAds);
                        }
                    }
                    MMFullScreenInterstitialAd mmFeedAd = mmFeedAds.get(0);
                    if (mmFeedAd != null) {
                        long weight = StringDecoder.parseWeight(mmFeedAd.getWeight());
                        if (weight > 0) {
                            hasFillable = true;
                        }
                    }
                    // 缓存中有广告，则直接展示可用部分
                    if (!isExpired) {
                        needLoadAd = false;
                        hasCache = true;
                    } else {
                        needLoadAd = true;
                    }
                } else {
                    needLoadAd = true;
                }
                if (needLoadAd) {
                    adSlotParamsList.add(adSlotParams);
                }
            }
        }

        InterstitialRequest adRequest = new InterstitialRequest();
        adRequest.listener = callback;
        Handler handler = adRequest.handler;
        Runnable runnable = adRequest.timeoutTask;
        if (timeout < 0) {
            timeout = FeedAdManager.Holder.INSTANCE.defaultTimeout();
        }
        handler.postDelayed(runnable, timeout);

        int expectedCount = Math.min(adSlotParamsList.size(), FeedAdManager.Holder.INSTANCE.maxAds());
        adRequest.planItems.clear();
        adRequest.planItems.addAll(planItems);
        adRequest.expectedCount = expectedCount;

        // 优先展示缓存的广告
        if (hasCache) {
            if (hasFillable) {
                // 不等待全部结果时，直接从缓存中加载广告
                if (!FeedAdManager.Holder.INSTANCE.waitForAll) {
                    adRequest.dispatch();
                }
            } else {
                // 直接使用缓存中的广告
                adRequest.dispatch();
            }
        }

        if (adSlotParamsList.size() > 0) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            int limit = 0;
            for (AdPlan.AdSlotParams slot : adSlotParamsList) {
                FeedAdManager adManager = FeedAdManager.Holder.INSTANCE;
                if (limit >= adManager.maxAds()) {
                    break;
                }
                limit++;
                AdManager manager = getInstance();
                String slotId = slot.key;
                MMAdFullScreenInterstitial mmAdFeed = null;
                if (adManager.cacheEnabled && manager.interstitialCache.containsKey(slotId)) {
                    mmAdFeed = manager.interstitialCache.get(slotId);
                }
                if (mmAdFeed == null) {
                    mmAdFeed = new MMAdFullScreenInterstitial(activity, slotId);
                    mmAdFeed.onCreate();
                    if (adManager.cacheEnabled) {
                        manager.interstitialCache.put(slotId, mmAdFeed);
                    }
                }
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.supportDeeplink = true;
                adConfig.imageHeight = displayMetrics.heightPixels;
                adConfig.imageWidth = displayMetrics.widthPixels;
                adConfig.viewWidth = DimensionUtils.toDp(activity, activity.getResources().getDisplayMetrics().widthPixels);
                adConfig.viewHeight = DimensionUtils.toDp(activity, activity.getResources().getDisplayMetrics().heightPixels);
                adConfig.interstitialOrientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                        MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL;
                adConfig.setInsertActivity(activity);
                mmAdFeed.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                    @Override
                    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        String key = slot.key;
                        adRequest.resultCount++;
                        if (mmFullScreenInterstitialAd != null) {
                            try {
                                List<MMFullScreenInterstitialAd> fullScreenInterstitialAds
                                        = interstitialAdsByKey.get(key);
                                if (fullScreenInterstitialAds == null) {
                                    fullScreenInterstitialAds = new ArrayList<>();
                                }
                                fullScreenInterstitialAds.add(mmFullScreenInterstitialAd);
                                if (fullScreenInterstitialAds.size() > 0) {
                                    interstitialAdsByKey.put(key, fullScreenInterstitialAds);
                                }

                                long weight = StringDecoder.parseWeight(mmFullScreenInterstitialAd.getWeight());
                                if (weight > 0) {
                                    adRequest.hasFillable = true;
                                }

                                if (adRequest.hasFillable) {
                                    // 按照权重排序
                                    Collections.sort(fullScreenInterstitialAds, new InterstitialWeightComparator());
                                }
                            } catch (Throwable ignored) {
                            }
                        }

                        // 需等待全部结果时，未全部返回前不分发
                        if (FeedAdManager.Holder.INSTANCE.waitForAll && adRequest.hasFillable) {
                            if (adRequest.resultCount != adRequest.expectedCount && adRequest.expectedCount != 0) {
                                return;
                            }
                        }

                        adRequest.dispatch();
                    }

                    @Override
                    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                        adRequest.onAdError(mmAdError);
                        recordLoadError(mmAdError, slotKey);
                    }
                });
            }
        } else {
            adRequest.dispatch();
        }
    }

    public synchronized void loadRewardVideoAds(Activity activity, String slotKey, RewardVideoLoadCallback callback, long timeout, String appId) {
        List<AdPlan.AdSlotParams> planItems = buildAdPlan(slotKey, appId);

        List<AdPlan.AdSlotParams> adSlotParamsList = new ArrayList<>();

        boolean hasCache = false;
        boolean hasFillable = false;
        if (planItems.size() > 0) {
            for (AdPlan.AdSlotParams adSlotParams : planItems) {
                if (adSlotParams.type != 4) {// 激励视频广告
                    continue;
                }
                boolean needLoadAd;
                List<MMRewardVideoAd> mmRewardVideoAds;
                if (rewardVideoAdsByKey.containsKey(adSlotParams.key)
                        && (mmRewardVideoAds = rewardVideoAdsByKey.get(adSlotParams.key)) != null && mmRewardVideoAds.size() > 0) {
                    boolean isExpired = false;
                    // 移除过期广告
                    if (FeedAdManager.Holder.INSTANCE.filterExpired) {
                        List<MMRewardVideoAd> notExpiredMMRewardVideoAds = new ArrayList<>();
                        for (MMRewardVideoAd mmrewardVideoAd : mmRewardVideoAds) {
                            if (null == mmrewardVideoAd) {
                                continue;
                            }

                            if (!mmrewardVideoAd.isExpired()) {
                                notExpiredMMRewardVideoAds.add(mmrewardVideoAd);
                            }
                        }

                        if (notExpiredMMRewardVideoAds.size() <= 0) {
                            isExpired = true;
                            rewardVideoAdsByKey.remove(adSlotParams.key);
                        } else {
                            rewardVideoAdsByKey.put(adSlotParams.key, notExpiredMMRewardVideoAds);
                        }
                    }
                    MMRewardVideoAd mmrewardVideoAd = mmRewardVideoAds.get(0);
                    if (mmrewardVideoAd != null) {
                        long weight = StringDecoder.parseWeight(mmrewardVideoAd.getWeight());
                        if (weight > 0) {
                            hasFillable = true;
                        }
                    }
                    // 缓存中有广告，则直接展示可用部分
                    if (!isExpired) {
                        needLoadAd = false;
                        hasCache = true;
                    } else {
                        needLoadAd = true;
                    }
                } else {
                    needLoadAd = true;
                }
                if (needLoadAd) {
                    adSlotParamsList.add(adSlotParams);
                }
            }
        }

        RewardVideoRequest adRequest = new RewardVideoRequest();
        adRequest.listener = callback;
        Handler handler = adRequest.handler;
        Runnable runnable = adRequest.timeoutTask;
        if (timeout < 0) {
            timeout = FeedAdManager.Holder.INSTANCE.defaultTimeout();
        }
        handler.postDelayed(runnable, timeout);

        int expectedCount = Math.min(adSlotParamsList.size(), FeedAdManager.Holder.INSTANCE.maxAds());
        adRequest.planItems.clear();
        adRequest.planItems.addAll(planItems);
        adRequest.expectedCount = expectedCount;

        // 优先展示缓存的广告
        if (hasCache) {
            if (hasFillable) {
                // 不等待全部结果时，直接从缓存中加载广告
                if (!FeedAdManager.Holder.INSTANCE.waitForAll) {
                    adRequest.dispatch();
                }
            } else {
                // 直接使用缓存中的广告
                adRequest.dispatch();
            }
        }

        if (adSlotParamsList.size() > 0) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            int limit = 0;
            for (final AdPlan.AdSlotParams slot : adSlotParamsList) {
                FeedAdManager adManager = FeedAdManager.Holder.INSTANCE;
                if (limit >= adManager.maxAds()) {
                    break;
                }
                limit++;
                MMAdRewardVideo mmAdFeed = null;
                String slotId = slot.key;
                if (adManager.cacheEnabled && rewardVideoCache.containsKey(slotId)) {
                    mmAdFeed = rewardVideoCache.get(slotId);
                }
                if (mmAdFeed == null) {
                    mmAdFeed = new MMAdRewardVideo(activity, slotId);
                    mmAdFeed.onCreate();
                    if (adManager.cacheEnabled) {
                        rewardVideoCache.put(slotId, mmAdFeed);
                    }
                }
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.supportDeeplink = true;
                adConfig.imageHeight = displayMetrics.heightPixels;
                adConfig.imageWidth = displayMetrics.widthPixels;
                adConfig.viewWidth = DimensionUtils.toDp(activity, activity.getResources().getDisplayMetrics().widthPixels);
                adConfig.viewHeight = DimensionUtils.toDp(activity, activity.getResources().getDisplayMetrics().heightPixels);
                adConfig.rewardCount = 5;
                adConfig.rewardName = StringDecoder.decode(new byte[]{}, new byte[]{});
                adConfig.userId = StringDecoder.decode(new byte[]{}, new byte[]{});
                adConfig.videoEnableUserControl = true;
                adConfig.setRewardVideoActivity(activity);
                mmAdFeed.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                        String key = slot.key;
                        adRequest.resultCount++;
                        if (mmRewardVideoAd != null) {
                            try {
                                List<MMRewardVideoAd> rewardVideoAds = rewardVideoAdsByKey.get(key);
                                if (rewardVideoAds == null) {
                                    rewardVideoAds = new ArrayList<>();
                                }
                                rewardVideoAds.add(mmRewardVideoAd);
                                if (rewardVideoAds.size() > 0) {
                                    rewardVideoAdsByKey.put(key, rewardVideoAds);
                                }

                                long weight = StringDecoder.parseWeight(mmRewardVideoAd.getWeight());
                                if (weight > 0) {
                                    adRequest.hasFillable = true;
                                }

                                if (adRequest.hasFillable) {
                                    // 按照权重排序
                                    Collections.sort(rewardVideoAds, new RewardVideoWeightComparator());
                                }
                            } catch (Throwable ignored) {
                            }
                        }

                        // 需等待全部结果时，未全部返回前不分发
                        if (FeedAdManager.Holder.INSTANCE.waitForAll && adRequest.hasFillable) {
                            if (adRequest.resultCount != adRequest.expectedCount && adRequest.expectedCount != 0) {
                                return;
                            }
                        }

                        adRequest.dispatch();
                    }

                    @Override
                    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                        adRequest.onAdError(mmAdError);
                        recordLoadError(mmAdError, slotKey);
                    }
                });
            }
        } else {
            adRequest.dispatch();
        }
    }

    public synchronized void loadTemplateAds(final Activity activity, String slotKey, TemplateLoadCallback callback, long timeout, String appId) {

        List<AdPlan.AdSlotParams> planItems = buildAdPlan(slotKey, appId);

        List<AdPlan.AdSlotParams> adSlotParamsList = new ArrayList<>();

        boolean hasCache = false;
        boolean hasFillable = false;
        if (planItems.size() > 0) {
            for (AdPlan.AdSlotParams adSlotParams : planItems) {
                if (adSlotParams.type != 7
                        && adSlotParams.type != 8
                        && adSlotParams.type != 91) {// 模板广告
                    continue;
                }
                String slot = adSlotParams.key;
                boolean needLoadAd;
                List<TemplateGroup> templateGroupList;
                if (templateAdsByKey.containsKey(slot)
                        && (templateGroupList = templateAdsByKey.get(slot)) != null && templateGroupList.size() > 0) {
                    boolean isExpired = false;
                    // 移除过期广告
                    if (FeedAdManager.Holder.INSTANCE.filterExpired) {
                        List<TemplateGroup> adTemplateGroups = new ArrayList<>();
                        List<MMTemplateAd> mmTemplateAds = null;
                        for (TemplateGroup templateGroup : templateGroupList) {
                            mmTemplateAds = new ArrayList<>();
                            if (templateGroup != null) {
                                List<MMTemplateAd> adTemplateList1 = templateGroup.ads;
                                if (null != adTemplateList1) {
                                    for (MMTemplateAd mm : adTemplateList1) {
                                        if (null == mm) {
                                            continue;
                                        }

                                        if (!mm.isExpired()) {
                                            mmTemplateAds.add(mm);
                                        } else {
                                            mm.destroy();
                                        }
                                    }

                                    if (mmTemplateAds.size() > 0) {
                                        templateGroup.ads = mmTemplateAds;
                                        adTemplateGroups.add(templateGroup);
                                    }
                                }
                            }
                        }

                        if (adTemplateGroups.size() <= 0) {
                            isExpired = true;
                            templateAdsByKey.remove(slot);
                        } else {
                            templateAdsByKey.put(slot, adTemplateGroups);
                        }
                    }

                    TemplateGroup templateGroup = templateGroupList.get(0);
                    if (templateGroup != null) {
                        long weight = StringDecoder.parseWeight(templateGroup.weight());

                        if (weight > 0) {
                            hasFillable = true;
                        }
                    }

                    // 缓存中有广告，则直接展示可用部分
                    if (!isExpired) {
                        needLoadAd = false;
                        hasCache = true;
                    } else {
                        needLoadAd = true;
                    }

                } else {
                    needLoadAd = true;
                }

                if (needLoadAd) {
                    adSlotParamsList.add(adSlotParams);
                }
            }
        }

        TemplateRequest adRequest = new TemplateRequest();
        adRequest.listener = callback;
        Handler handler = adRequest.handler;
        Runnable runnable = adRequest.timeoutTask;
        if (timeout < 0) {
            timeout = FeedAdManager.Holder.INSTANCE.defaultTimeout();
        }
        handler.postDelayed(runnable, timeout);

        int expectedCount = Math.min(adSlotParamsList.size(), FeedAdManager.Holder.INSTANCE.maxAds());
        adRequest.planItems.clear();
        adRequest.planItems.addAll(planItems);
        adRequest.expectedCount = expectedCount;

        // 优先展示缓存的广告
        if (hasCache) {

            if (hasFillable) {
                // 不等待全部结果时，直接从缓存中加载广告
                if (!FeedAdManager.Holder.INSTANCE.waitForAll) {
                    adRequest.dispatch();
                }
            } else {
                // 直接使用缓存中的广告
                adRequest.dispatch();
            }
        }

        if (adSlotParamsList.size() > 0) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            int limit = 0;
            for (final AdPlan.AdSlotParams slot : adSlotParamsList) {
                FeedAdManager adManager = FeedAdManager.Holder.INSTANCE;
                if (limit >= adManager.maxAds()) {
                    break;
                }
                limit++;
                AdManager manager = getInstance();
                MMAdTemplate mmAdFeed = null;
                String slotId = slot.key;
                if (adManager.cacheEnabled && manager.templateCache.containsKey(slotId)) {
                    mmAdFeed = manager.templateCache.get(slotId);
                }
                if (mmAdFeed == null) {
                    mmAdFeed = new MMAdTemplate(activity, slotId);
                    mmAdFeed.onCreate();
                    if (adManager.cacheEnabled) {
                        manager.templateCache.put(slotId, mmAdFeed);
                    }
                }
                FrameLayout container = new FrameLayout(activity);
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.supportDeeplink = true;
                adConfig.adCount = 1;

                adConfig.imageWidth = displayMetrics.widthPixels;

                adConfig.viewWidth = DimensionUtils.toDp(activity, activity.getResources().getDisplayMetrics().widthPixels);
                adConfig.viewHeight = DimensionUtils.toDp(activity, activity.getResources().getDisplayMetrics().heightPixels);

                adConfig.setTemplateContainer(container);

                mmAdFeed.load(adConfig, new MMAdTemplate.TemplateAdListener() {
                    @Override
                    public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                        if (list != null && list.size() > 0) {
                            TemplateGroup templateGroup = new TemplateGroup();
                            templateGroup.container = container;
                            templateGroup.ads = list;
                            String key = slot.key;
                            adRequest.resultCount++;
                            try {
                                List<TemplateGroup> templateGroupList = templateAdsByKey.get(key);
                                if (templateGroupList == null) {
                                    templateGroupList = new ArrayList<>();
                                }
                                templateGroupList.add(templateGroup);
                                if (templateGroupList.size() > 0) {
                                    templateAdsByKey.put(key, templateGroupList);
                                }

                                long weight = StringDecoder.parseWeight(templateGroup.weight());
                                if (weight > 0) {
                                    adRequest.hasFillable = true;
                                }

                                if (adRequest.hasFillable) {
                                    // 按照权重排序
                                    Collections.sort(templateGroupList, new TemplateWeightComparator());
                                }
                            } catch (Throwable ignored) {
                            }

                            // 需等待全部结果时，未全部返回前不分发
                            if (FeedAdManager.Holder.INSTANCE.waitForAll && adRequest.hasFillable) {
                                if (adRequest.resultCount != adRequest.expectedCount && adRequest.expectedCount != 0) {
                                    return;
                                }
                            }

                            adRequest.dispatch();
                        } else {
                            MMAdError adError = new MMAdError(-1, "", StringDecoder.decode(new byte[]{}, new byte[]{}));
                            adRequest.onAdError(adError);
                            recordLoadError(adError, slotKey);
                        }
                    }

                    @Override
                    public void onTemplateAdLoadError(MMAdError mmAdError) {
                        adRequest.onAdError(mmAdError);
                        recordLoadError(mmAdError, slotKey);
                    }
                });

            }
        } else {
            adRequest.dispatch();
        }
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public final class FeedRequest {
        public FeedLoadCallback listener;
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int resultCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdPlan.AdSlotParams> planItems = new ArrayList<>();
        public int adType;
        public boolean hasFillable = false;
        public MMAdError lastError;
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                MMAdError adError = new MMAdError(0);
                adError.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + expectedCount
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + resultCount;
                onAdError(adError);
            }
        };

        public void onAdError(MMAdError adError) {
            if (adError != null) {
                lastError = adError;
            }
            int count = ++resultCount;
            if (count == expectedCount || expectedCount == 0 || timedOut) {
                dispatch();
            }
        }

        public final void dispatch() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (finished) {
                            return;
                        }
                        finished = true;

                        // 停止定时
                        handler.removeCallbacks(timeoutTask);

                        if (null != listener) {
                            boolean isShowAd = false;
                            if (feedAdsByKey.size() > 0) {
                                String slot = "";

                                if (FeedAdManager.Holder.INSTANCE.isAdTypeEnabled(adType) && RemoteConfig.get().enabled) {
                                    List<Map.Entry<String, List<MMFeedAd>>> feedAdEntries = new ArrayList<>(feedAdsByKey.entrySet());
                                    Collections.sort(feedAdEntries, new FeedKeyComparator());

                                    for (Map.Entry<String, List<MMFeedAd>> feedAdEntry : feedAdEntries) {
                                        if (null == feedAdEntry) {
                                            continue;
                                        }
                                        String key = feedAdEntry.getKey();

                                        if (planItems.size() > 0) {
                                            boolean match = false;
                                            for (AdPlan.AdSlotParams adSlotParams : planItems) {
                                                if (adSlotParams == null) {
                                                    continue;
                                                }
                                                if (Objects.equals(key, adSlotParams.key)) {
                                                    match = true;
                                                    break;
                                                }
                                            }

                                            if (!match) {
                                                continue;
                                            }
                                        }

                                        if (feedAdsByKey.containsKey(key)) {
                                            List<MMFeedAd> feedAds = feedAdsByKey.get(key);
                                            FeedAdManager feedAdManager = FeedAdManager.Holder.INSTANCE;
                                            if (feedAdManager.appContext == null) {
                                                feedAdManager.appContext = AppContext.get();
                                            }
                                            Context context = feedAdManager.appContext;
                                            if (feedAds != null && feedAds.size() > 0) {

                                                for (MMFeedAd mmFeedAd : feedAds) {
                                                    Object ad = AdReflector.unwrap(mmFeedAd);
                                                    if (ad != null) {
                                                        String adId = AdReflector.getAdId(ad);
                                                        String adSource = AdReflector.getSource(ad);

                                                        int cpm = AdReflector.getEcpm(ad);

                                                        boolean openApp = AdSupportChecker.isSupported(context, adSource);
                                                        boolean access = FeedAdManager.Holder.INSTANCE.isAdAllowed(context, adType, key, adId, adSource,
                                                                StringDecoder.parseWeight(mmFeedAd.getWeight()), cpm, openApp);

                                                        if (!access) {
                                                            slot = key;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (!TextUtils.isEmpty(slot)) {
                                            break;
                                        }
                                    }

                                }

                                // 展示可用的广告
                                List<MMFeedAd> myAvailableFeedAds = null;

                                if (!TextUtils.isEmpty(slot) && feedAdsByKey.containsKey(slot)) {
                                    myAvailableFeedAds = feedAdsByKey.remove(slot);
                                } else {
                                    for (AdPlan.AdSlotParams adSlotParams : planItems) {
                                        if (feedAdsByKey.containsKey(adSlotParams.key)) {
                                            myAvailableFeedAds = feedAdsByKey.remove(adSlotParams.key);
                                            if (myAvailableFeedAds != null && myAvailableFeedAds.size() > 0) {
                                                slot = adSlotParams.key;
                                                break;
                                            }
                                        }
                                    }
                                }


                                if (myAvailableFeedAds != null && myAvailableFeedAds.size() > 0) {
                                    isShowAd = true;
                                    if (null != listener) {
                                        List<MMFeedAd> needShowAds = new ArrayList<>();
                                        needShowAds.add(myAvailableFeedAds.remove(0));
                                        listener.placementId = slot;
                                        listener.onFeedAdLoaded(needShowAds);
                                    }

                                    if (myAvailableFeedAds.size() > 0) {
                                        feedAdsByKey.put(slot, myAvailableFeedAds);
                                    }
                                }
                            }

                            if (!isShowAd) {
                                if (null != listener) {
                                    MMAdError adErr = new MMAdError(0);
                                    if (null != lastError) {
                                        adErr = lastError;
                                    }
                                    listener.onFeedAdLoadError(adErr);
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    public final class InterstitialRequest {
        public InterstitialLoadCallback listener;
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int resultCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdPlan.AdSlotParams> planItems = new ArrayList<>();
        public boolean hasFillable = false;
        public MMAdError lastError;
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                MMAdError adError = new MMAdError(0);
                adError.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + expectedCount
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + resultCount;
                onAdError(adError);
            }
        };

        public void onAdError(MMAdError adError) {
            if (adError != null) {
                lastError = adError;
            }
            int count = ++resultCount;
            if (count == expectedCount || expectedCount == 0 || timedOut) {
                dispatch();
            }
        }

        public final void dispatch() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (finished) {
                            return;
                        }
                        finished = true;

                        // 停止定时
                        handler.removeCallbacks(timeoutTask);

                        if (null != listener) {
                            boolean isShowAd = false;
                            if (interstitialAdsByKey.size() > 0) {
                                List<Map.Entry<String, List<MMFullScreenInterstitialAd>>> feedAdEntries = new ArrayList<>(interstitialAdsByKey.entrySet());
                                Collections.sort(feedAdEntries, new InterstitialKeyComparator());

                                for (Map.Entry<String, List<MMFullScreenInterstitialAd>> feedAdEntry : feedAdEntries) {
                                    if (null == feedAdEntry) {
                                        continue;
                                    }
                                    String key = feedAdEntry.getKey();

                                    if (planItems.size() > 0) {
                                        boolean match = false;
                                        for (AdPlan.AdSlotParams adSlotParams : planItems) {
                                            if (adSlotParams == null) {
                                                continue;
                                            }

                                            if (Objects.equals(key, adSlotParams.key)) {
                                                match = true;
                                                break;
                                            }
                                        }

                                        if (!match) {
                                            continue;
                                        }
                                    }

                                    List<MMFullScreenInterstitialAd> feedAds = null;
                                    // 优先展示缓存的广告
                                    if (interstitialAdsByKey.containsKey(key)) {
                                        feedAds = interstitialAdsByKey.get(key);

                                        if (feedAds != null && feedAds.size() > 0) {
                                            isShowAd = true;

                                            if (null != listener) {
                                                listener.placementId = key;
                                                listener.onFullScreenInterstitialAdLoaded(feedAds.remove(0));
                                            }

                                            if (feedAds.size() <= 0) { // 清空此数据
                                                interstitialAdsByKey.remove(key);
                                            }

                                            break; // 仅仅展示1条
                                        } else {
                                            interstitialAdsByKey.remove(key);
                                        }
                                    }
                                }
                            }

                            if (!isShowAd) {
                                if (null != listener) {
                                    MMAdError adErr = new MMAdError(0);
                                    if (null != lastError) {
                                        adErr = lastError;
                                    }
                                    listener.onFullScreenInterstitialAdLoadError(adErr);
                                }
                            }
                        }
                    }
                }
            });
        }


    }

    public final class RewardVideoRequest {
        public boolean timedOut = false;
        public RewardVideoLoadCallback listener;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int resultCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdPlan.AdSlotParams> planItems = new ArrayList<>();
        public boolean hasFillable = false;
        public MMAdError lastError;
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                MMAdError adError = new MMAdError(0);
                adError.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + expectedCount
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + resultCount;
                onAdError(adError);
            }
        };

        public void onAdError(MMAdError adError) {
            if (adError != null) {
                lastError = adError;
            }
            int count = ++resultCount;
            if (count == expectedCount || expectedCount == 0 || timedOut) {
                dispatch();
            }
        }

        public final void dispatch() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (finished) {
                            return;
                        }
                        finished = true;

                        // 停止定时
                        handler.removeCallbacks(timeoutTask);

                        if (null != listener) {
                            boolean isShowAd = false;
                            if (rewardVideoAdsByKey.size() > 0) {
                                List<Map.Entry<String, List<MMRewardVideoAd>>> feedAdEntries = new ArrayList<>(rewardVideoAdsByKey.entrySet());
                                Collections.sort(feedAdEntries, new RewardVideoKeyComparator());

                                for (Map.Entry<String, List<MMRewardVideoAd>> feedAdEntry : feedAdEntries) {
                                    if (null == feedAdEntry) {
                                        continue;
                                    }
                                    String key = feedAdEntry.getKey();

                                    if (planItems.size() > 0) {
                                        boolean match = false;
                                        for (AdPlan.AdSlotParams adSlotParams : planItems) {
                                            if (adSlotParams == null) {
                                                continue;
                                            }

                                            if (Objects.equals(key, adSlotParams.key)) {
                                                match = true;
                                                break;
                                            }
                                        }

                                        if (!match) {
                                            continue;
                                        }
                                    }

                                    List<MMRewardVideoAd> feedAds = null;
                                    // 优先展示缓存的广告
                                    if (rewardVideoAdsByKey.containsKey(key)) {
                                        feedAds = rewardVideoAdsByKey.get(key);
                                        if (feedAds != null && feedAds.size() > 0) {
                                            isShowAd = true;
                                            if (null != listener) {
                                                listener.placementId = key;
                                                listener.onRewardVideoAdLoaded(feedAds.remove(0));
                                            }
                                            if (feedAds.size() <= 0) { // 清空此数据
                                                rewardVideoAdsByKey.remove(key);
                                            }
                                            break; // 仅仅展示1条
                                        } else {
                                            rewardVideoAdsByKey.remove(key);
                                        }
                                    }
                                }
                            }

                            if (!isShowAd) {
                                if (null != listener) {
                                    MMAdError adErr = new MMAdError(0);
                                    if (null != lastError) {
                                        adErr = lastError;
                                    }
                                    listener.onRewardVideoAdLoadError(adErr);
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    public final class TemplateRequest {
        public TemplateLoadCallback listener;
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int resultCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdPlan.AdSlotParams> planItems = new ArrayList<>();
        public boolean hasFillable = false;
        public MMAdError lastError;
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                MMAdError adError = new MMAdError(0);
                adError.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + expectedCount
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + resultCount;
                onAdError(adError);
            }
        };

        public void onAdError(MMAdError adError) {
            if (adError != null) {
                lastError = adError;
            }
            int count = ++resultCount;
            if (count == expectedCount || expectedCount == 0 || timedOut) {
                dispatch();
            }
        }

        public final void dispatch() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (finished) {
                            return;
                        }
                        finished = true;

                        // 停止定时
                        handler.removeCallbacks(timeoutTask);

                        if (null != listener) {
                            boolean isShowAd = false;
                            if (templateAdsByKey.size() > 0) {
                                List<Map.Entry<String, List<TemplateGroup>>> feedAdEntries = new ArrayList<>(templateAdsByKey.entrySet());
                                Collections.sort(feedAdEntries, new TemplateKeyComparator());

                                for (Map.Entry<String, List<TemplateGroup>> feedAdEntry : feedAdEntries) {
                                    if (null == feedAdEntry) {
                                        continue;
                                    }
                                    String key = feedAdEntry.getKey();

                                    if (planItems.size() > 0) {
                                        boolean match = false;
                                        for (AdPlan.AdSlotParams adSlotParams : planItems) {
                                            if (adSlotParams == null) {
                                                continue;
                                            }
                                            if (Objects.equals(key, adSlotParams.key)) {
                                                match = true;
                                                break;
                                            }
                                        }

                                        if (!match) {
                                            continue;
                                        }
                                    }

                                    List<TemplateGroup> feedAds = null;
                                    // 优先展示缓存的广告
                                    if (templateAdsByKey.containsKey(key)) {
                                        feedAds = templateAdsByKey.get(key);
                                        if (feedAds != null && feedAds.size() > 0) {
                                            isShowAd = true;
                                            if (null != listener) {
                                                listener.placementId = key;
                                                listener.onTemplateGroupLoaded(feedAds.remove(0));
                                            }
                                            if (feedAds.size() <= 0) { // 清空此数据
                                                templateAdsByKey.remove(key);
                                            }
                                            break; // 仅仅展示1条
                                        } else {
                                            templateAdsByKey.remove(key);
                                        }
                                    }
                                }

                            }

                            if (!isShowAd) {
                                if (null != listener) {
                                    MMAdError adErr = new MMAdError(0);
                                    if (null != lastError) {
                                        adErr = lastError;
                                    }
                                    listener.onTemplateAdLoadError(adErr);
                                }
                            }
                        }
                    }
                }
            });
        }

    }


}
