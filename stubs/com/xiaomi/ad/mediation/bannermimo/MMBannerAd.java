// Stand-in for the Xiaomi ad-mediation SDK's banner ad (not the vendor's code): its action listener.
package com.xiaomi.ad.mediation.bannermimo;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdRenderFail(int errCode, String errMsg);

        void onAdDismissed();

        void onAdClicked();
    }
}
