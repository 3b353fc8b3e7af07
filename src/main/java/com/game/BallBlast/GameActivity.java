package com.game.BallBlast;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

import com.gamers.xpcxld.mi.StringFog;
import com.math.test.Helper;

public class GameActivity extends UnityPlayerActivity
{
    @Override
    public void AD_QuitGame(){
        GameSdk.exit(this);
    }
    public void ShowRewardAd() {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        Loading.getInstance().show(loading -> showRewardAdWith(loading));
    }
    public void showInterstitial(){
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        GameSdk.showInterstitial();
    }

    private void showRewardAdWith(final Loading loading) {
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onSuccess() {
                Helper.setADCallback(1);
                loading.hide();
            }
            @Override
            public void onFailed() {
                Helper.setADCallback(0);
                loading.hide();
            }
        });
    }

    @Override public void onCreate (Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 记录应用已经启动过
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String key = packageInfo.packageName + StringFog.decrypt(new byte[]{},new byte[]{});
            SharedPreferences sp = getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(StringFog.decrypt(new byte[]{},new byte[]{}), 1);
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        GameSdk.activityOnCreate(this);
        UnitySplashSDK.getInstance().onCreate(this,null);
    }
}
