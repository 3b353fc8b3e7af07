package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gamers.xpcxld.mi.StringFog;

public class CountdownTimer {
    private CountDownTimer timer;
    private final TextView overlayTextView;
    private final FrameLayout.LayoutParams params;
    private final Activity activity;
    private final ViewGroup unityLayout;
    private final TimerCallback callback;
    private boolean isAdded = false;

    public CountdownTimer(Activity activity, TimerCallback callback) {
        this.activity = activity;
        this.callback = callback;

        unityLayout = (ViewGroup) activity.getWindow().getDecorView();

        overlayTextView = new TextView(activity);
        overlayTextView.setTextSize(14);
        overlayTextView.setTypeface(null, Typeface.BOLD);
        overlayTextView.setTextColor(Color.RED);
        overlayTextView.setGravity(Gravity.TOP | Gravity.START);

        params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.TOP | Gravity.START;
        params.leftMargin = 20;
        params.topMargin = 20;
    }

    private String i18n(String str) {
        Resources resources = activity.getResources();
        String key = StringFog.decrypt(new byte[]{},new byte[]{}) + str.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{},new byte[]{}));
        int strRes = resources.getIdentifier(key, StringFog.decrypt(new byte[]{}, new byte[]{}), activity.getPackageName());
        if (strRes > 0) {
            return resources.getString(strRes);
        }
        return str;
    }

    public interface TimerCallback {
        void onTimerFinish();
    }

    public void countdown(int secondsCountdown, int secondsRepeat) {
        if (timer != null) {
            timer.cancel();
        }

        if (isAdded) {
            unityLayout.removeView(overlayTextView);
            isAdded = false;
        }

        timer = new CountDownTimer(secondsCountdown * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                if (seconds <= 10 && isActivityVisible()) {
                    if (!isAdded) {
                        unityLayout.addView(overlayTextView, params);
                        isAdded = true;
                    }
                    overlayTextView.setText(i18n(StringFog.decrypt(new byte[]{},new byte[]{})) + seconds + StringFog.decrypt(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onFinish() {
                if (isAdded && isActivityVisible()) {
                    unityLayout.removeView(overlayTextView);
                    isAdded = false;
                }
                if (isActivityVisible()) {
                    callback.onTimerFinish();
                }
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    countdown(secondsRepeat, secondsRepeat);
                }
            }
        }.start();
    }

    public boolean isActivityVisible() {
        return !activity.isFinishing() && !activity.isDestroyed() && activity.hasWindowFocus();
    }
}
