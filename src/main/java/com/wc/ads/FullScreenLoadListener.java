package com.wc.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.adsdk.ads.RemoteConfig;
import com.ralberia.ads.SourceRouter;
import com.ralberia.ads.AdSupportChecker;
import com.adkit.ads.AdReflector;
import com.adlib.ads.AdReporter;
import com.adkit.ads.InterstitialLoadCallback;
import com.adsdk.ads.AdErrorFormatter;
import com.adlib.ads.InteractionListenerWrapper;
import com.adkit.ads.ReflectionBridge;
import com.ralberia.ads.StringDecoder;

import java.util.Objects;

import org.json.JSONObject;

public class FullScreenLoadListener extends InterstitialLoadCallback {
   public final Activity activity;
   public final FeedAdManager adManager;
   public final AdCallback callback;
   public boolean durationReported = false;
   public Object adObject;
   public final boolean bidFlag;
   public final int loadIndex;
   public boolean handled;
   public boolean isBidSupported = false;
   public final String reportKey;
   public String sourceId;
   public String sourceName;
   public boolean preloaded = false;
   public String positionId;
   public int ecpm = -1;

   public FullScreenLoadListener(FeedAdManager manager, String positionId, AdCallback callback, Activity activity, String reportKey, boolean bidFlag, int loadIndex) {
      this.adManager = manager;
      this.callback = callback;
      this.activity = activity;
      this.reportKey = reportKey;
      this.bidFlag = bidFlag;
      this.loadIndex = loadIndex;
      this.positionId = positionId;
      this.handled = false;
   }

   @Override
   public void onFullScreenInterstitialAdLoadError(MMAdError error) {
      String errorCode;
      if (error != null) {
         errorCode = error.externalErrorCode;
      } else {
         errorCode = "";
      }

      FeedAdManager.recordError(this.adManager, this.callback, 3, errorCode);
      this.adManager.reportLoadFailure(this.activity, (String)this.placementId, StringDecoder.decode(new byte[0], new byte[0]), this.reportKey, 3, AdErrorFormatter.format(error, ""));
   }

   @Override
   public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
      if (ad != null && (!this.adManager.checkExpired || !ad.isExpired())) {
         FeedAdManager.AdRenderListener renderListener = this.adManager.renderListener;
         if (renderListener != null) {
            renderListener.onRendered();
         }

         this.adManager.releaseViews();
         this.positionId = (String)this.placementId;
         if (this.adManager.useConfigPosition && ad.getConfig() != null) {
            this.positionId = ad.getConfig().adPositionId;
         }

         this.adObject = AdReflector.unwrap(ad);
         Object resolved = this.adObject;
         if (resolved != null) {
            this.sourceName = AdReflector.getSource(resolved);
            this.sourceId = AdReflector.getAdId(this.adObject);
            this.ecpm = AdReflector.getEcpm(this.adObject);
            this.isBidSupported = AdSupportChecker.isSupported(this.activity, this.sourceId);
            if (this.adManager.isTemplateMode() && this.adManager.isAdTypeAllowed(2)) {
               FeedAdManager.bindFeedAdInfo(this.adManager, this.adObject);
            }
         } else {
            // Fall back to reading the source info through reflection
            ReflectionBridge reflectHelper = ReflectionBridge.getInstance();
            JSONObject json = null;
            Object result;
            if (reflectHelper.isReady()) {
               result = ReflectionBridge.invoke(ReflectionBridge.getInstance().target, AdReflector.methodName, StringDecoder.decode(new byte[0], new byte[0]), new Class[]{MMFullScreenInterstitialAd.class}, new Object[]{ad});
            } else {
               result = null;
            }

            if (result != null && result instanceof JSONObject) {
               json = (JSONObject)result;
            }

            if (json != null) {
               this.sourceName = AdReflector.getSource(json);
               this.sourceId = AdReflector.getAdId(json);
            }
         }

         if (this.adManager.isAdTypeEnabled(2)) {
            if (RemoteConfig.get().enabled && this.adManager.canShowBidAd(this.activity, 2, this.positionId, this.sourceName, this.sourceId, StringDecoder.parseWeight(ad.getWeight()), this.ecpm, this.isBidSupported)) {
               this.handled = true;
            }
         }

         if (!this.handled && this.adManager.isTemplateMode() && this.adManager.checkSwitch(this.adManager.preloadSwitch, 2, true)) {
            this.handled = true;
         }

         if (!this.handled && this.adManager.isTemplateMode()) {
            SourceRouter strategy = SourceRouter.Holder.INSTANCE;
            FeedAdManager manager = this.adManager;
            if (strategy.matches(manager.matchKey, this.positionId, 2) || strategy.matches(this.adManager.cacheKey, this.positionId, 2)) {
               this.handled = true;
            }
         }

         MMFullScreenInterstitialAd previousAd = this.adManager.interstitialAd;
         if (previousAd != null) {
            previousAd.onDestroy();
         }

         this.adManager.interstitialAd = ad;
         FeedAdManager.AdRenderListener readyListener = this.adManager.renderListener;
         if (readyListener != null) {
            readyListener.onAdReady(this.positionId, this.sourceName, this.sourceId, this.ecpm, this.isBidSupported);
         }

         if (this.adManager.pendingShow) {
            if (this.adManager.isTemplateMode()) {
               FeedAdManager manager = this.adManager;
               if (Objects.equals(manager.pendingListener, manager.renderListener)) {
                  this.adManager.flushPending(0);
               }
            } else {
               this.adManager.flushPending(0);
            }
         }

         StringBuilder builder = new StringBuilder();
         builder.append(ad.getDspName());
         builder.append(StringDecoder.decode(new byte[0], new byte[0]));
         builder.append(ad.getWeight());
         String dspInfo = builder.toString();
         boolean defaultAutoClose = false;
         boolean shownFirst;
         if (this.adManager.isAdTypeEnabled(2)) {
            String position = this.positionId;
            String name = this.sourceName;
            String id = this.sourceId;
            FeedAdManager manager = this.adManager;
            shownFirst = manager.isAdAllowed(this.activity, 2, position, name, id, StringDecoder.parseWeight(ad.getWeight()), this.ecpm);
         } else {
            shownFirst = false;
         }

         boolean closeEnabled;
         if (this.adManager.isTrackingEnabled(2)) {
            closeEnabled = true;
         } else {
            closeEnabled = false;
         }

         boolean skipAllowed = false;
         if (!shownFirst) {
            skipAllowed = this.adManager.isInterceptEnabled(2);
         }

         boolean autoClose = defaultAutoClose;
         if (!shownFirst) {
            autoClose = this.adManager.isPreloadEnabled(2);
         }

         ad.setInteractionListener(new InteractionListenerWrapper(new FallbackInteractionListener(this, dspInfo, closeEnabled, skipAllowed, autoClose)));
         FeedAdManager.reportLoaded(this.adManager, this.handled, this.loadIndex, autoClose, closeEnabled, 2);
         if (this.adManager.checkSwitch(this.adManager.showSwitch, 2, true)) {
            AdReporter.markPreloaded(ad, true);
         }

         ad.showAd(this.activity);
      } else {
         FeedAdManager.reportEvent(this.adManager, this.callback, 3);
         this.adManager.reportLoadFailure(this.activity, (String)this.placementId, StringDecoder.decode(new byte[0], new byte[0]), this.reportKey, 3, StringDecoder.decode(new byte[0], new byte[0]));
      }
   }
}
