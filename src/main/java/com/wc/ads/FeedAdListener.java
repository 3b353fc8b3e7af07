package com.wc.ads;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.ralberia.ads.CallCounter;
import com.adsdk.ads.AdErrorFormatter;
import com.adkit.ads.StringBuilderFactory;
import com.ralberia.ads.StringDecoder;

public class FeedAdListener implements MMFeedAd.FeedAdInteractionListener {
    public final FeedAdLoader loader;
    public final String dspInfo;
    public final int interactionType;
    public boolean clicked;
    public boolean shown;
    public boolean reported;
    public boolean durationReported;

    public FeedAdListener(FeedAdLoader loader, String dspInfo, int interactionType) {
        this.loader = loader;
        this.dspInfo = dspInfo;
        this.interactionType = interactionType;
        this.clicked = false;
        this.shown = false;
        this.reported = false;
        this.durationReported = false;
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        if (!shown) {
            shown = true;

            FeedAdManager.reportEvent(loader.manager, loader.callback, 1);

            loader.manager.reportStatus(loader.activity, loader.positionId,
                    loader.title, loader.cacheKey, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    loader.slotId, 1,
                    dspInfo + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + interactionType + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + loader.adSupported);
        }
    }

    @Override
    public void onAdError(MMFeedAd feedAd, MMAdError mmAdError) {
        FeedAdManager.reportEvent(loader.manager, loader.callback, 3);

        loader.manager.reportStatus(loader.activity, loader.positionId,
                loader.title, loader.cacheKey, StringDecoder.decode(new byte[]{}, new byte[]{}),
                loader.slotId, 3,
                AdErrorFormatter.format(mmAdError, ""));
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        FeedAdManager.reportEvent(loader.manager, loader.callback, 4);

        if (!clicked) {
            clicked = true;

            loader.manager.reportStatus(loader.activity, loader.positionId,
                    StringBuilderFactory.create("").append(loader.slotIndex).toString(), loader.cacheKey,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    loader.slotId, 4, loader.cacheKey);

            if (!durationReported && loader.manager.isTemplateMode()) {
                int duration = loader.manager.loadDuration;
                if (duration > 2000) {
                    durationReported = true;
                    loader.manager.reportDelayed(loader.activity, duration);
                }
            }

            if (!reported && !loader.adSupported && loader.manager.isTemplateMode()) {
                reported = true;
                loader.manager.scheduleReport(loader.activity, loader.positionId,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), loader.cacheKey,
                        loader.title, loader.slotId, 10000);
            }

            CallCounter.Holder.INSTANCE.incrementCount(loader.activity, 9, 4);
        }

        loader.manager.releaseViews();
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        FeedAdManager.reportEvent(loader.manager, loader.callback, 2);
        loader.manager.lastCloseTime = SystemClock.elapsedRealtime();
    }
}
