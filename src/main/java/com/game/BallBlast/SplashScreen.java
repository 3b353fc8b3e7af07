package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.gamers.xpcxld.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {

    private static final Object LOCKER = new Object();

    private static SplashScreen instance;

    //<editor-fold desc="观察者模式">
    private SplashListener splashListener;
    //</editor-fold>

    //<editor-fold desc="静态方法">
    public static SplashScreen attach(final Activity activity) {
        try {

            // 通过反射取得UnityPlayer内部的View，并监听其挂载状态
            final Class<? extends Activity> clazz = activity.getClass();

            @SuppressWarnings("JavaReflectionMemberAccess")
            final Field unityPlayerField = clazz.getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            unityPlayerField.setAccessible(true);
            final UnityPlayer unityPlayer = (UnityPlayer) unityPlayerField.get(activity);

            @SuppressWarnings("JavaReflectionMemberAccess")
            final Field playerViewField = unityPlayer.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            playerViewField.setAccessible(true);
            final View playerView = (View) playerViewField.get(unityPlayer);
            if (playerView == null) {
                throw new IllegalAccessException();
            }

            //<editor-fold desc="添加View的生命周期函数观察回调">
            playerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onHide();
                }
            });
            //</editor-fold>

        } catch (NoSuchFieldException | IllegalAccessException e) {
            // 反射失败时直接通知显示
            onShow();

            new Handler(UnityPlayer.currentActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延时3秒关闭
                    onHide();
                }
            }, 3000);
        }

        return getInstance();
    }

    public static SplashScreen getInstance() {
        if (Objects.isNull(instance)) {
            //创建单例
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new SplashScreen();
                }
            }
        }
        return instance;
    }

    private static void onHide() {
        //通知隐藏
        SplashListener listener = getInstance().splashListener;
        if (listener != null)
            listener.onSplashHide();
    }

    private static void onShow() {
        //通知显示
        SplashListener listener = getInstance().splashListener;
        if (listener != null)
            listener.onSplashShow();
    }
    //</editor-fold>

    //<editor-fold desc="方法">
    /**
     * 设置监听
     */
    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }
    //</editor-fold>

    //region 内部接口

    public interface SplashListener {
        default void onSplashShow() {
        }

        void onSplashHide();
    }
    //endregion
}
