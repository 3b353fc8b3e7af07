package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.adkit.ads.BidCache;
import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.ralberia.ads.EventReporter;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The hub of the ad layer: its switches (all off until the remote config sets them), the feed ad
 * on show with its popup, result codes to the game's AdCallback, and reports to EventReporter.
 */
public class FeedAdManager {
    public static final String tag = "FeedAdManager";
    public static final String EVENT_LOAD_DURATION = "load_duration";

    public static class Holder {
        public static final FeedAdManager INSTANCE = new FeedAdManager();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ConfigStore localConfigStore = new ConfigStore("ad_config_local");
    public final ConfigStore remoteConfigStore = new ConfigStore("ad_config_remote");
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final BidCache bidCache = new BidCache();
    public Context appContext;

    // Switches of the remote config.
    public boolean waitForAll;
    public boolean filterExpired;
    public boolean checkExpired;
    public boolean cacheEnabled;
    public boolean useCooldown;
    public boolean useConfigPosition;
    public boolean bidCacheEnabled;
    public boolean compactCloseDisabled;
    public boolean templateMode;
    public int maxAdCount = Integer.MAX_VALUE;
    public long timeoutMs = 5000L;
    public long minWeight;
    public int dimLevel = 1;
    public int gravityMode = Gravity.CENTER;
    public final Set<Integer> enabledTypes = new HashSet<>();
    public final Set<Integer> allowedTypes = new HashSet<>();
    public final Set<Integer> closeDisabledTypes = new HashSet<>();
    public final Set<Integer> trackingTypes = new HashSet<>();
    public final Set<Integer> interceptTypes = new HashSet<>();
    public final Set<Integer> preloadTypes = new HashSet<>();
    // Per-type switches (checkSwitch) and the positions of each type that the strategy rules name.
    public final Map<Integer, Boolean> preloadSwitch = new HashMap<>();
    public final Map<Integer, Boolean> showSwitch = new HashMap<>();
    public final Map<Integer, Boolean> clickSwitch = new HashMap<>();
    public final Map<Integer, Boolean> fallbackShowRule = new HashMap<>();
    public final Map<Integer, Boolean> wrapWithFrameRule = new HashMap<>();
    public final Map<Integer, Boolean> wrapPlainRule = new HashMap<>();
    public final Map<Integer, Boolean> interactionSlot = new HashMap<>();
    public final Map<Integer, Boolean> fallbackSlot = new HashMap<>();
    public final Map<Integer, Set<String>> cacheKey = new HashMap<>();
    public final Map<Integer, Set<String>> matchKey = new HashMap<>();

    /** Told when an interstitial ad has loaded. */
    public interface AdRenderListener {
        void onRendered();

        void onAdReady(String positionId, String title, String cacheKey, int ecpm, boolean openable);
    }

    public AdRenderListener renderListener;
    // A show that a listener asked for before its ad was ready.
    public boolean pendingShow;
    public AdRenderListener pendingListener;

    // The feed ad on show.
    public MMFeedAd feedAd;
    public FeedAdPopup popup;
    public View currentView;
    public View adContainer;
    public Object feedAdInfo;
    public long lastCloseTime;
    public int loadDuration;
    // The interstitial and the template ad on show.
    public MMFullScreenInterstitialAd interstitialAd;
    public MMTemplateAd templateAd;
    public View attachedView;

    public void post(Runnable task) {
        handler.post(task);
    }

    public int maxAds() {
        return maxAdCount;
    }

    public long defaultTimeout() {
        return timeoutMs;
    }

    public boolean isTemplateMode() {
        return templateMode;
    }

    public boolean isAdTypeEnabled(int type) {
        return enabledTypes.contains(type);
    }

    public boolean isAdTypeAllowed(int type) {
        return allowedTypes.contains(type);
    }

    public boolean isCloseDisabled(int type) {
        return closeDisabledTypes.contains(type);
    }

    public boolean shouldDim(int layerLevel) {
        return layerLevel >= dimLevel;
    }

    public boolean isTrackingEnabled(int type) {
        return trackingTypes.contains(type);
    }

    public boolean isInterceptEnabled(int type) {
        return interceptTypes.contains(type);
    }

    public boolean isPreloadEnabled(int type) {
        return preloadTypes.contains(type);
    }

    /** The switch's value for the ad type, or defaultValue when the switch leaves the type out. */
    public boolean checkSwitch(Map<Integer, Boolean> rule, int type, boolean defaultValue) {
        Boolean value = rule.get(type);
        return value == null ? defaultValue : value;
    }

    /** A template ad may join the feed popup that shows on the same activity. */
    public boolean canShowInline(Activity activity) {
        return popup != null && popup.isShowing() && popup.activity == activity;
    }

    public void flushPending(int delayMs) {
        pendingShow = false;
        pendingListener = null;
    }

    /** Asks the remote config for key: a saved answer that has not expired goes to callback at once. */
    public void requestConfig(String key, Gs.ConfigCallback callback) {
        String saved = remoteConfigStore.getValue(key);
        if (saved != null) {
            post(new ConfigResultRunnable(callback, saved));
        } else {
            Gs.getConfig(key, new ConfigCallbackWrapper(this, callback, key));
        }
    }

    /** An ad may be shown when its weight or its eCPM reaches the floor. */
    public boolean isAdAllowed(Context context, int type, String slotId, String adId, String source,
                               long weight, int ecpm, boolean openable) {
        return Math.max(weight, ecpm) >= minWeight;
    }

    public boolean isAdAllowed(Context context, int type, String slotId, String adId, String source, long weight, int ecpm) {
        return isAdAllowed(context, type, slotId, adId, source, weight, ecpm, false);
    }

    /** A new feed ad goes into the popup on show instead of a popup of its own. */
    public boolean canShowBidAd(Context context, int type, String positionId, String title, String cacheKey,
                                long weight, int price, boolean openable) {
        return popup != null && popup.isShowing()
                && isAdAllowed(context, type, positionId, title, cacheKey, weight, price, openable);
    }

    /** Shows the existing popup again where it was. */
    public void showPopup(Activity activity, String positionId, AdCallback callback, String slotId, MMFeedAd ad) {
        if (popup != null && !popup.isShowing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, popup.posX, popup.posY);
        }
    }

    public static void bindFeedAdInfo(FeedAdManager manager, Object info) {
        manager.feedAdInfo = info;
    }

    /** Closes the popup and takes the feed ad's views off the screen. */
    public void releaseViews() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        removeContainer(adContainer);
        removeContainer(currentView);
    }

    /** Forgets the feed ad on show, destroying it. */
    public void clearCurrentAd() {
        if (feedAd != null) {
            feedAd.destroy();
        }
        feedAd = null;
        popup = null;
        currentView = null;
        adContainer = null;
    }

    /** Keeps the view that holds the template ad on show. */
    public void attachView(View view) {
        attachedView = view;
    }

    public void removeContainer(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setLayerAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /** Hands a result code to the game's callback. */
    public static void reportEvent(FeedAdManager manager, AdCallback callback, int code) {
        if (callback != null) {
            callback.result(code);
        }
    }

    public static void recordError(FeedAdManager manager, AdCallback callback, int code, String errorCode) {
        Log.w(tag, "ad error " + errorCode);
        reportEvent(manager, callback, code);
    }

    public static void reportLoaded(FeedAdManager manager, boolean handled, int index, boolean preload,
                                    boolean tracking, int type) {
        EventReporter.report(manager.appContext, "ad_loaded", type + "," + index + "," + handled, preload + "," + tracking);
    }

    public void reportStatus(Context context, String positionId, String title, String cacheKey, String action,
                             String slotId, int event, String extra) {
        EventReporter.report(context, action, event + "," + positionId + "," + slotId + "," + title + "," + cacheKey, extra);
    }

    public void reportLoadFailure(Context context, String positionId, String action, String slotId, int event,
                                  String message) {
        EventReporter.report(context, action, event + "," + positionId + "," + slotId, message);
    }

    public void reportDelayed(Context context, int duration) {
        EventReporter.report(context, EVENT_LOAD_DURATION, String.valueOf(duration), "");
    }

    public void scheduleReport(final Context context, final String positionId, final String action,
                               final String cacheKey, final String title, final String slotId, long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventReporter.report(context, action, positionId + "," + slotId + "," + title + "," + cacheKey, "");
            }
        }, delayMs);
    }
}
