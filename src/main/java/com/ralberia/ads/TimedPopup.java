package com.ralberia.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;


public class TimedPopup extends PopupWindow {
    public Activity anchorActivity;
    public FrameLayout container;

    public int gravity = Gravity.BOTTOM;
    public long durationMs = 10000;

    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissNow();
        }
    };

    public static TimedPopup current;

    public TimedPopup(Activity activity, int gravity, long durationMs){
        super(activity);
        this.anchorActivity = activity;
        this.gravity = gravity;
        this.durationMs = durationMs;
        this.setFocusable(false);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void dismissCurrent() {
        if(current != null) {
            current.dismissNow();
            current = null;
        }
    }

    public TimedPopup show() {
        Context activity = anchorActivity;
        TimedPopup.current = this;


        WindowManager wm = (WindowManager) (activity.getSystemService(StringDecoder.decode(new byte[] {  }, new byte[] {  })));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int minDimension = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;

        LinearLayout root = new LinearLayout(activity);
        root.setGravity(Gravity.CENTER);
        this.setContentView(root);

        this.showAtLocation(this.anchorActivity.getWindow().getDecorView()
                , this.gravity, 0, 0);

        // dismiss when the activity pauses
        this.anchorActivity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);

        if (this.durationMs > 0)
            this.handler.postDelayed(this.dismissRunnable, this.durationMs);

        LinearLayout innerLayer = new LinearLayout(activity);

        LinearLayout.LayoutParams innerLayerLp = new LinearLayout.LayoutParams(minDimension, ViewGroup.LayoutParams.WRAP_CONTENT);
        innerLayer.setGravity(Gravity.CENTER);
        innerLayer.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(innerLayer, innerLayerLp);

        // content container inside the inner layer
        FrameLayout container = new FrameLayout(activity);
        innerLayer.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.container = container;
        return this;
    }

    public void dismissNow() {
        super.dismiss();
        try{
            handler.removeCallbacks(dismissRunnable);
            anchorActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }catch (Throwable ignore) {}
    }
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityPaused(Activity activity) {
            if (activity != null && activity.equals(anchorActivity)) {
                dismissNow();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity != null && activity.equals(anchorActivity)) {
                anchorActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override
        public void onActivityStopped(Activity activity) {}
        @Override
        public void onActivityStarted(Activity activity) {}
        @Override
        public void onActivityResumed(Activity activity) {}
    };

    @Override
    public void dismiss() { }
}
