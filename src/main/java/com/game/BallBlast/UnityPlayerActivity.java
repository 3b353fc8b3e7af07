package com.game.BallBlast;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.mi.MiActivity;
import com.gamers.xpcxld.mi.StringFog;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPlayerActivity
        extends
        MiActivity implements
        SplashScreen.SplashListener,
        IUnityPlayerLifecycleEvents
{
    private Method stopMethod;
    private Method startMethod;
    public UnityPlayer mUnityPlayer;

    @Override
    @SuppressWarnings("JavaReflectionMemberAccess")
    public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra(StringFog.decrypt(new byte[]{}, new byte[]{})));
        getIntent().putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), cmdLine);

        mUnityPlayer = new UnityPlayer(this, this);

        setContentView(mUnityPlayer);

        mUnityPlayer.requestFocus();

        //<editor-fold desc="实例化并配置闪屏\锁屏助手">
        SplashScreen.attach(this)
                .setSplashListener(this);
        //</editor-fold>

        //<editor-fold desc="查找startMethod和stopMethod">
        for (Method m : UnityPlayer.class.getDeclaredMethods()) {
            if (m.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))
                    || m.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                startMethod = m;   /* lifecycle method */
            } else if (m.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))
                    || m.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                stopMethod = m;
            }
            if (startMethod != null && stopMethod != null) {
                break;
            }
        }
        //</editor-fold>

    }
    
    private long exitTime = 0;

    private boolean doubleClickExit(Activity act) {
        if (SystemClock.elapsedRealtime() - exitTime > 2000L) {
            exitTime = SystemClock.elapsedRealtime();
            return false;
        }
        return true;
    }
    
    @Override
    public void onStart() {
        if (startMethod != null) {
            try {
                startMethod.invoke(mUnityPlayer);
            } catch (Throwable e) {
            }
        } else {
            // reasonable fallback
            mUnityPlayer.resume();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (stopMethod != null) {
            try {
                stopMethod.invoke(mUnityPlayer);
            } catch (Throwable e) {
            }
        } else {
            // best effort fallback
            mUnityPlayer.pause();
        }
        super.onStop();
    }

    public void AD_QuitGame() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(doubleClickExit(UnityPlayerActivity.this)){
                        UnityPlayerActivity.this.finish();
                    } else{
                        String szPrompString = StringFog.decrypt(new byte[]{}, new byte[]{});
                        Toast.makeText(UnityPlayerActivity.this, szPrompString, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Throwable e){
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AD_QuitGame();
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    @Override
    public void onDestroy() {
        //<editor-fold desc="停止背景音乐">
        final BackgroundMusic bgm = BackgroundMusic.getInstance(this);
        bgm.end();
        //</editor-fold>

        SplashScreen.getInstance().setSplashListener(null);
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        //<editor-fold desc="暂停背景音乐">
        final BackgroundMusic bgm = BackgroundMusic.getInstance(this);
        bgm.pauseBackgroundMusic();
        //</editor-fold>

        mUnityPlayer.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        //<editor-fold desc="继续播放背景音乐">
        final BackgroundMusic bgm = BackgroundMusic.getInstance(this);
        bgm.resumeBackgroundMusic();
        //</editor-fold>

        mUnityPlayer.resume();
        super.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP)) {
            AD_QuitGame();
            return false;
        }
        
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return super.onKeyDown(keyCode, event);
        }

        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return super.onKeyUp(keyCode, event);
        }

        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    public String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    @Override
    public void onUnityPlayerUnloaded() {
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onSplashHide() {
        //<editor-fold desc="播放BGM">
        final BackgroundMusic[] bgms = new BackgroundMusic[]{
                BackgroundMusic.getInstance(this),
        };
        for (BackgroundMusic bgm : bgms) {
            bgm.play();
        }
        //</editor-fold>
    }

    @Override
    public void startActivity(Intent intent)
    {

        if (intent.getAction() != null) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        }

        super.startActivity(intent);
    }
}
