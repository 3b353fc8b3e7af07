package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gamers.xpcxld.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

public class Loading {

    @SuppressLint("StaticFieldLeak")
    private static Loading instance;

    private static final Object LOCKER = new Object();

    private FrameLayout loadingView;

    private boolean isLoading = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            Loading.this.hide(true);
        }
    };

    private UnityPlayer mUnityPlayer;

    public Loading() {
        Class cls = UnityPlayer.currentActivity.getClass();
        try {
            // 沿继承链查找持有 UnityPlayer 字段的类
            while (cls != null && !cls.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                cls = cls.getSuperclass();
            }
            Field field = cls.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            mUnityPlayer = (UnityPlayer) field.get(UnityPlayer.currentActivity);
        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException ignored) {
        }
    }

    public interface LoadingCallback {
        void onLoading(Loading loading);
    }

    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new Loading();
                }
            }
        }
        return instance;
    }

    @SuppressLint({"DiscouragedApi", "NewApi"})
    private void createLoadingView() {
        mUnityPlayer.pause();
        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        loadingView.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.setBackgroundColor(
                UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent)
        );
        ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity, null,
                android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        int resourceId = UnityPlayer.currentActivity.getResources().getIdentifier(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                UnityPlayer.currentActivity.getPackageName()
        );
        if (resourceId > 0) {
            progressBar.setIndeterminateDrawable(
                    UnityPlayer.currentActivity.getResources().getDrawable(resourceId));
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        loadingView.addView(progressBar);

        TextView textView = new TextView(UnityPlayer.currentActivity);
        Locale locale = UnityPlayer.currentActivity.getResources().getConfiguration()
                .getLocales().get(0);
        if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
            textView.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } else {
            textView.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        textView.setTextColor(UnityPlayer.currentActivity
                .getResources().getColor(android.R.color.white));
        textView.setTextSize(18);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textParams.gravity = Gravity.CENTER;
        textParams.setMargins(0, 80, 0, 0);
        textView.setLayoutParams(textParams);
        loadingView.addView(textView);
        loadingView.setClickable(true);
        decorView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }

    private ViewGroup decorView() {
        return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
    }

    private synchronized void hideLoadingView(boolean needResume) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (mUnityPlayer != null) {
            if (needResume) {
                mUnityPlayer.resume();
            }
            decorView().removeView(loadingView);
        }
        loadingView = null;
    }

    public void hide() {
        this.hide(true);
    }

    @SuppressLint("DiscouragedApi")
    public String i18n(String text) {
        Resources resources = UnityPlayer.currentActivity.getResources();
        int resourceId = resources.getIdentifier(
                StringFog.decrypt(new byte[]{}, new byte[]{})
                        + text.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{}, new byte[]{})),
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                UnityPlayer.currentActivity.getPackageName()
        );
        if (resourceId > 0) {
            return resources.getString(resourceId);
        } else {
            return text;
        }
    }

    @SuppressLint("DiscouragedApi")
    public boolean observe() {
        ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
        if (rootView == null) {
            return false;
        }

        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder()
                        .append(StringFog.decrypt(new byte[]{}, new byte[]{}))
                        .append(child.getClass());
                rootView.setOnHierarchyChangeListener(null);
                Loading.this.hide(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder()
                        .append(StringFog.decrypt(new byte[]{}, new byte[]{}))
                        .append(child.getClass());
            }
        });

        return true;
    }

    public Loading show() {
        if (mUnityPlayer == null) {
            return this;
        } else if (loadingView != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Loading.this.hideLoadingView(false);
                    Loading.this.createLoadingView();
                }
            });
            return this;
        } else {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Loading.this.createLoadingView();
                }
            });
            timeout(5000);
            return this;
        }
    }

    public Loading timeout(int delayMillis) {
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, delayMillis);
        return this;
    }

    public void hide(final boolean needResume) {
        isLoading = false;
        if (loadingView == null) {
            return;
        }
        handler.removeCallbacks(delayTask);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Loading.this.hideLoadingView(needResume);
            }
        });
    }

    public void show(LoadingCallback callback) {
        if (isLoading) {
            return;
        } else {
            synchronized (LOCKER) {
                if (isLoading)
                    return;
                isLoading = true;
                this.show();
                callback.onLoading(this);
            }
        }
    }
}
