package com.game.BallBlast;

import android.app.Application;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.privacy.PrivacyManager;
import com.gamers.xpcxld.mi.StringFog;

/**
 * 第三方sdk调用工具类
 */
public class GameSdk {

    /**
     * 应用初始化方法
     *
     * @param application    Application实例
     * @param onConfirmed 用户同意隐私协议
     */
    public static void initialization(Application application, Runnable onConfirmed) {
        //设置同意隐私协议回调
        StartActivity.sUserAgreedPrivacyCallback = () -> onConfirmed.run();

        // 超过固定时间点后视为线上启动
        StartActivity.onlineStartTimeCallback = () -> System.currentTimeMillis() > 1756051200000L;

        //SDK key配置
        com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;
        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

        MiAdManager.getInstance().initApp(application, Constans.AppId, Constans.AppKey,
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 游戏退出处理
     *
     * @param activity 游戏 Activity 实例
     */
    public static void exit(final GameActivity activity) {
        MiAdManager.getInstance().exit(activity);
    }

    /**
     * 游戏Activity处理onCreate()方法
     *
     * @param activity 游戏 Activity 实例
     */
    public static void activityOnCreate(final GameActivity activity) {
        PrivacyManager.getInstance().showFloatPrivacy(activity);
        MiAdManager.getInstance().init(activity, 80, 75);
        MiAdManager.getInstance().showAdSplash(activity);
    }

    /**
     * 展示插屏广告
     */
    public static void showInterstitial() {
        MiAdManager.getInstance().showInsert();
    }

    /**
     * 展示福利广告
     *
     * @param activity      游戏 Activity 实例
     * @param myAdCallback  福利广告回调
     */
    public static void showRewardAd(final GameActivity activity, final MyAdCallback myAdCallback) {
        MiAdManager.getInstance().displayRewardVideoAd(activity, new MiAdCallback() {
            @Override
            public void onSuccess() {
                myAdCallback.onSuccess();
            }

            @Override
            public void onFailed() {
                myAdCallback.onFailed();
            }
        });
    }
}
