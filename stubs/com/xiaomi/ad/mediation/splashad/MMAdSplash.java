// Stand-in for the Xiaomi ad-mediation SDK's splash ad (not the vendor's code): its interaction listener.
package com.xiaomi.ad.mediation.splashad;

import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdShow();
    }
}
