// Stand-in for the Xiaomi ad-mediation SDK's reward-video ad (not the vendor's code). showAd lays a
// full-screen view over the activity and reports shown once on screen; the "video" plays for
// videoMs, then it reports the reward. Its close view takes it off and reports closed, whether
// the video has finished or not. It reports an error without a live activity to show in.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMRewardVideoAd extends StandInAd {
    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }

    public static long videoMs = 15000L;

    public final MMAdConfig config;
    public RewardVideoAdInteractionListener listener;
    public FrameLayout view;
    public TextView closeView;

    public MMRewardVideoAd(MMAdConfig config, String weight) {
        super(weight);
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final MMRewardVideoAd ad = this;
        if (activity == null || activity.isFinishing() || destroyed) {
            listener.onAdError(ad, new MMAdError(-1, "-1", "no activity to show in"));
            return;
        }
        final Runnable reward = new Runnable() {
            @Override
            public void run() {
                listener.onAdReward(ad);
            }
        };
        view = adView(activity, "Video ad " + config.adPositionId, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.removeCallbacks(reward);
                ((ViewGroup) view.getParent()).removeView(view);
                listener.onAdClosed(ad);
            }
        });
        closeView = (TextView) view.getChildAt(1);
        showOver(activity, view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(ad);
            }
        });
        view.postDelayed(reward, videoMs);
    }
}
