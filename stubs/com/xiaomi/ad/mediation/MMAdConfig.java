// Stand-in for the Xiaomi ad-mediation SDK's request settings (not the vendor's code).
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public Orientation interstitialOrientation = Orientation.ORIENTATION_VERTICAL;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public boolean videoEnableUserControl;
    public String adPositionId;
    public Activity activity;
    public ViewGroup templateContainer;
    public ViewGroup splashContainer;

    public void setFeedActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTemplateContainer(ViewGroup container) {
        this.templateContainer = container;
    }

    public void setSplashContainer(ViewGroup container) {
        this.splashContainer = container;
    }
}
