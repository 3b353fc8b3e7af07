// Stand-in for the Xiaomi ad-mediation SDK's feed ad (not the vendor's code). It carries a title
// and the weight its slot was offered with, no images. Once its views are registered, it reports
// shown when the ad view is attached to a window and clicked when a click view is clicked.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd extends StandInAd {
    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdClicked(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
    }

    public final MMAdConfig config;

    public MMFeedAd(MMAdConfig config, String weight) {
        super(weight);
        this.config = config;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    /**
     * Fixed text in this stub, while a real ad names the network that served it.
     */
    public String getDspName() {
        return "stand-in";
    }

    public int getInteractionType() {
        return 0;
    }

    public String getTitle() {
        return "Ad " + config.adPositionId;
    }

    /**
     * Always empty in this stub, while a real feed ad lists its creative's images.
     */
    public List<MMAdImage> getImageList() {
        return new ArrayList<>();
    }

    /**
     * Always null in this stub, while a real feed ad gives its icon image.
     */
    public MMAdImage getIcon() {
        return null;
    }

    public String getBrand() {
        return "";
    }

    public void registerView(Context context, ViewGroup adView, View container, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams params,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        final MMFeedAd ad = this;
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!destroyed) {
                        listener.onAdClicked(ad);
                    }
                }
            });
        }
        if (adView.isAttachedToWindow()) {
            listener.onAdShown(ad);
        } else {
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (!destroyed) {
                        listener.onAdShown(ad);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
