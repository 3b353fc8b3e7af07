package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gamers.xpcxld.mi.StringFog;
import com.unity3d.player.UnityPlayer;

/**
 * Unity闪屏界面管理类
 */
public class UnitySplashSDK {

    public ImageView bgView = null;
    public ProgressBar progressBar;

    public static UnitySplashSDK mInstance;

    public ICreateCallback callback;

    public UnityPlayer mUnityPlayer = null;

    private int dpToPx(int dpValue) {
        final float scale = UnityPlayer.currentActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static UnitySplashSDK getInstance() {
        if (mInstance == null) {
            synchronized (UnitySplashSDK.class) {
                if (mInstance == null) {
                    mInstance = new UnitySplashSDK();
                }
            }
        }
        return mInstance;
    }

    public interface ICreateCallback {
        void created();
    }

    public void SetProgressBar(Activity activity){
        if (bgView == null) {
            return;
        }
        StringFog.decrypt(new byte[]{},
                new byte[]{});
        StringFog.decrypt(new byte[]{},
                new byte[]{});
        activity.getLocalClassName();
        progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(40),dpToPx(40));
        params.gravity = android.view.Gravity.CENTER;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int orientation = activity.getResources().getConfiguration().orientation;


        if (orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            params.bottomMargin = -dpToPx(120);
        }else {
            params.bottomMargin = -dpToPx(200);
        }

        progressBar.setLayoutParams(params);
        mUnityPlayer.addView(progressBar);
        mUnityPlayer.bringChildToFront(progressBar);
    }

    public void onCreate(final Activity activity, final ICreateCallback callback) {
        mUnityPlayer = ((UnityPlayerActivity)activity).mUnityPlayer;
        onShowSplash();
        SetProgressBar(activity);
        this.callback = callback;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.created();
                    }
                } catch (Exception e) {
                }

                onHideSplash();
            }
        }, 3 * 1000);
    }

    public void onHideSplash() {
        try {
            if (bgView == null) {
                return;
            }
            StringFog.decrypt(new byte[]{},
                    new byte[]{});
            StringFog.decrypt(new byte[]{},
                    new byte[]{});
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bgView.setVisibility(View.GONE);
                    mUnityPlayer.removeView(bgView);
                    bgView = null;
                    if (progressBar != null)
                    {
                        progressBar.setVisibility(View.GONE);
                        mUnityPlayer.removeView(progressBar);
                        progressBar = null;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onShowSplash() {
        if (bgView != null) {
            return;
        }

        try {
            Activity ctx = UnityPlayer.currentActivity;
            Resources resources = ctx.getResources();
            int resId = resources.getIdentifier(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    ctx.getPackageName());

            if (resId == 0) {
                return;
            } else {
                StringFog.decrypt(new byte[]{},
                        new byte[]{});
                StringFog.decrypt(new byte[]{},
                        new byte[]{});
                bgView = new ImageView(ctx);
                bgView.setBackgroundColor(Color.parseColor(StringFog.decrypt(new byte[]{},
                        new byte[]{})));
                bgView.setBackgroundResource(resId);
                bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mUnityPlayer.addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mUnityPlayer.bringChildToFront(bgView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
