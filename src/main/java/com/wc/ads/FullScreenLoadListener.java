package com.wc.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.adhelper.ads.AdConfig;
import com.adhelper.ads.AdStrategy;
import com.ralberia.ads.AdSupportChecker;
import com.adhelper.ads.AdUtils;
import com.adhelper.ads.BaseAdLoader;
import com.adhelper.ads.ErrorParser;
import com.adhelper.ads.InteractionListenerWrapper;
import com.adhelper.ads.ReflectHelper;
import com.ralberia.ads.StringDecoder;

import java.util.Objects;

import org.json.JSONObject;

public class FullScreenLoadListener extends BaseAdLoader {
   public final Activity activity;
   public final FeedAdManager adManager;
   public final AdCallback callback;
   public boolean bidding = false;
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

      FeedAdManager.reportErrorCode(this.adManager, this.callback, 3, errorCode);
      this.adManager.reportFailure(this.activity, (String)this.placementId, StringDecoder.decode(new byte[0], new byte[0]), this.reportKey, 3, ErrorParser.parseError(error, ""));
   }

   @Override
   public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
      if (ad != null && (!this.adManager.checkExpiry || !ad.isExpired())) {
         FeedAdManager.AdRenderListener renderListener = this.adManager.renderListener;
         if (renderListener != null) {
            renderListener.onRendered();
         }

         this.adManager.resetAdState();
         this.positionId = (String)this.placementId;
         if (this.adManager.useConfigPosition && ad.getConfig() != null) {
            this.positionId = ad.getConfig().adPositionId;
         }

         this.adObject = AdUtils.getAdObject(ad);
         Object resolved = this.adObject;
         if (resolved != null) {
            this.sourceName = AdUtils.getSourceName(resolved);
            this.sourceId = AdUtils.getSourceId(this.adObject);
            this.ecpm = AdUtils.getEcpm(this.adObject);
            this.isBidSupported = AdSupportChecker.isSupported(this.activity, this.sourceId);
            if (this.adManager.isTemplateAd() && this.adManager.canUseAdObject(2)) {
               FeedAdManager.bindAdObject(this.adManager, this.adObject);
            }
         } else {
            // Fall back to reading the source info through reflection
            ReflectHelper reflectHelper = ReflectHelper.getInstance();
            JSONObject json = null;
            Object result;
            if (reflectHelper.isEnabled()) {
               result = ReflectHelper.invoke(ReflectHelper.getInstance().target, AdUtils.AD_METHOD, StringDecoder.decode(new byte[0], new byte[0]), new Class[]{MMFullScreenInterstitialAd.class}, new Object[]{ad});
            } else {
               result = null;
            }

            if (result != null && result instanceof JSONObject) {
               json = (JSONObject)result;
            }

            if (json != null) {
               this.sourceName = AdUtils.getSourceName(json);
               this.sourceId = AdUtils.getSourceId(json);
            }
         }

         if (this.adManager.isBiddingEnabled(2)) {
            int minEcpm = AdSupportChecker.minEcpm;
            if (AdConfig.getInstance().enabled && this.adManager.tryBidLoad(this.activity, 2, this.positionId, this.sourceName, this.sourceId, StringDecoder.weightToString(ad.getWeight()), this.ecpm, this.isBidSupported)) {
               this.handled = true;
            }
         }

         if (!this.handled && this.adManager.isTemplateAd() && this.adManager.isSlotEnabled(this.adManager.primarySlot, 2, true)) {
            this.handled = true;
         }

         if (!this.handled && this.adManager.isTemplateAd()) {
            AdStrategy strategy = AdStrategy.Holder.INSTANCE;
            FeedAdManager manager = this.adManager;
            if (strategy.isSlotReady(manager.cacheSlot, this.positionId, 2) || strategy.isCacheReady(this.adManager.cacheKey, this.positionId, 2)) {
               this.handled = true;
            }
         }

         MMFullScreenInterstitialAd previousAd = this.adManager.currentAd;
         if (previousAd != null) {
            previousAd.onDestroy();
         }

         this.adManager.currentAd = ad;
         FeedAdManager.AdRenderListener readyListener = this.adManager.renderListener;
         if (readyListener != null) {
            readyListener.onAdReady(this.positionId, this.sourceName, this.sourceId, this.ecpm, this.isBidSupported);
         }

         if (this.adManager.pendingShow) {
            if (this.adManager.isTemplateAd()) {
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
         if (this.adManager.canShowFirst(2)) {
            String position = this.positionId;
            String name = this.sourceName;
            String id = this.sourceId;
            FeedAdManager manager = this.adManager;
            shownFirst = manager.tryShowFirst(this.activity, 2, position, name, id, StringDecoder.weightToString(ad.getWeight()), this.ecpm);
         } else {
            shownFirst = false;
         }

         boolean closeEnabled;
         if (this.adManager.isCloseEnabled(2)) {
            closeEnabled = true;
         } else {
            closeEnabled = false;
         }

         boolean skipAllowed = false;
         if (!shownFirst) {
            skipAllowed = this.adManager.isSkipAllowed(2);
         }

         boolean autoClose = defaultAutoClose;
         if (!shownFirst) {
            autoClose = this.adManager.isAutoCloseEnabled(2);
         }

         ad.setInteractionListener(new InteractionListenerWrapper(new FallbackInteractionListener(this, dspInfo, closeEnabled, skipAllowed, autoClose)));
         FeedAdManager.reportLoaded(this.adManager, this.handled, this.loadIndex, autoClose, closeEnabled, 2);
         if (this.adManager.isSlotEnabled(this.adManager.setupSlot, 2, true)) {
            AdUtils.setShowAdFlag(ad, true);
         }

         ad.showAd(this.activity);
      } else {
         FeedAdManager.reportStatus(this.adManager, this.callback, 3);
         this.adManager.reportFailure(this.activity, (String)this.placementId, StringDecoder.decode(new byte[0], new byte[0]), this.reportKey, 3, StringDecoder.decode(new byte[0], new byte[0]));
      }
   }
}
