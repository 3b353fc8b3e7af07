/*
 * A singleton that drives the game's splash, interstitial and reward-video ads. initApp stores the
 * app id. init binds the activity, requests the config for each slot key and may start a
 * CountdownTimer that calls showInsert. loadInsert tries the default interstitial key and retries
 * once with the supply key. Every show path also returns early while StartActivity.isOnlineStart
 * is false. Reward results pass through ResultOnceCallback before reaching the game's success or
 * failure callback.
 */
package com.android.mi;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adkit.ads.InterstitialLoadCallback;
import com.adkit.ads.RewardVideoLoadCallback;
import com.android.gs.mi.AdCallback;
import com.game.BallBlast.CountdownTimer;
import com.game.BallBlast.MiAdCallback;
import com.ralberia.ads.SplashAdForwarder;
import com.wc.ads.AdLoadListener;
import com.wc.ads.AdManager;
import com.wc.ads.FeedAdManager;
import com.wc.ads.FullScreenLoadListener;
import com.wc.ads.ResultOnceCallback;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * The game's ads, loaded through AdManager from the slot keys in Constans. Ads are shown only on
 * an online start (StartActivity.isOnlineStart).
 */
public class MiAdManager {
    private static final MiAdManager INSTANCE = new MiAdManager();

    public Application application;
    /**
     * Set by initApp; appId is passed to each AdManager load call, and it stays null until initApp
     * runs.
     */
    public String appId;
    public String appKey;
    /**
     * Set by init and used by loadInsert; showInsert does nothing while it is null.
     */
    public Activity activity;

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps only the application, the id and the key; mediaName and channel are not stored.
     */
    public void initApp(Application application, String appId, String appKey, String mediaName, String channel) {
        this.application = application;
        this.appId = appId;
        this.appKey = appKey;
    }

    /**
     * Binds the game activity and asks the remote config for the ad plan of each slot key loaded
     * through AdManager; an interstitial follows a countdown of the first seconds, then every repeat seconds.
     */
    public void init(Activity activity, int firstSeconds, int repeatSeconds) {
        this.activity = activity;
        // The Constans keys are read when init runs, so they must already be assigned by then.
        for (String key : new String[]{Constans.DEFAULT_INTERSTIAL_POSITION_ID,
                Constans.SUPPLY_INTERSTIAL_POSITION_ID, Constans.DEFAULT_RewardVideo_POSITION_ID}) {
            // The result callback does nothing with the config reply.
            FeedAdManager.Holder.INSTANCE.requestConfig(key, result -> {
            });
        }
        if (StartActivity.isOnlineStart()) {
            // The countdown is created only on an online start, with showInsert as its action.
            new CountdownTimer(activity, this::showInsert).countdown(firstSeconds, repeatSeconds);
        }
    }

    public void showAdSplash(Activity activity) {
        if (!StartActivity.isOnlineStart()) {
            return;
        }
        // The splash is placed in a full-size FrameLayout added on top of the window's decor view.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout container = new FrameLayout(activity);
        decor.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        MMAdConfig config = new MMAdConfig();
        config.setSplashContainer(container);
        MMAdSplash splash = new MMAdSplash(activity, Constans.SPLASH_POSITION_ID);
        splash.onCreate();
        splash.load(config, new SplashAdForwarder(new MMAdSplash.SplashAdInteractionListener() {
            // A skip, a dismissal or an error each remove the container so the game shows again; a
            // click or a show leave it in place.
            @Override
            public void onAdSkip() {
                decor.removeView(container);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                decor.removeView(container);
            }

            @Override
            public void onError(MMAdError error) {
                decor.removeView(container);
            }

            @Override
            public void onAdShow() {
            }
        }));
    }

    /** Shows an interstitial from the default slot key, or from the supply key when that fails. */
    public void showInsert() {
        if (StartActivity.isOnlineStart() && activity != null) {
            loadInsert(Constans.DEFAULT_INTERSTIAL_POSITION_ID, false);
        }
    }

    private void loadInsert(final String positionId, final boolean supply) {
        FeedAdManager manager = FeedAdManager.Holder.INSTANCE;
        AdCallback callback = new AdCallback() {
            @Override
            public void result(int code) {
                // Only code 3 on the default key triggers the fallback. The supply attempt runs
                // with supply set to true, so: default fails with 3, then supply is tried, then
                // supply fails with 3, and nothing more is tried.
                if (code == 3 && !supply) {
                    loadInsert(Constans.SUPPLY_INTERSTIAL_POSITION_ID, true);
                }
            }
        };
        // The default and supply attempts use different listener classes, passing 0 and 1 as the
        // last argument.
        InterstitialLoadCallback listener = supply
                ? new FullScreenLoadListener(manager, positionId, callback, activity, positionId, false, 1)
                : new AdLoadListener(manager, positionId, callback, activity, positionId, false, 0);
        AdManager.getInstance().loadInterstitialAds(activity, positionId, listener, -1, appId);
    }

    /** Shows a reward video; the callback hears onSuccess once it rewards, onFailed when it ends without. */
    public void displayRewardVideoAd(final Activity activity, final MiAdCallback callback) {
        // The inner callback acts only on 6 (onSuccess) and 8 (onFailed). This method itself sends
        // 1, 2, 3 and 6, so any 8 can only come from ResultOnceCallback.
        final AdCallback result = new ResultOnceCallback(new AdCallback() {
            @Override
            public void result(int code) {
                if (code == 6) {
                    callback.onSuccess();
                } else if (code == 8) {
                    callback.onFailed();
                }
            }
        });
        if (!StartActivity.isOnlineStart()) {
            // On an offline start, code 3 is reported at once and nothing is loaded.
            result.result(3);
            return;
        }
        AdManager.getInstance().loadRewardVideoAds(activity, Constans.DEFAULT_RewardVideo_POSITION_ID, new RewardVideoLoadCallback() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd ad) {
                        result.result(1);
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd ad) {
                        result.result(6);
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {
                        result.result(2);
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                        result.result(3);
                    }
                });
                // The ad is shown as soon as it loads, on the activity passed in here rather than
                // the one bound by init.
                ad.showAd(activity);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                // A load failure reports 3, the same code as a playback error.
                result.result(3);
            }
        }, -1, appId);
    }

    /** Leaves the game. */
    public void exit(Activity activity) {
        activity.finish();
    }
}
