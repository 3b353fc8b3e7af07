/*
 * Keeps an activity and listener for ad loading and a requested ad count that is changed only on
 * the activity's UI thread.
 */
package nzx.rzzrwp.fytej.lod;

import android.app.Activity;

public class UnityAdLoader {
    private Activity mActivity;
    private UnityAdLoaderListener mListener;

    private int multipleAdRequestCount = 1;

    public UnityAdLoader(Activity activity, String adUnitId, UnityAdLoaderListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * The write is posted, so reads just after this call may still see the earlier count.
     */
    public void configureRequestMultipleAds(final int numberOfAds) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                multipleAdRequestCount = numberOfAds;
            }
        });
    }

    public void configureNativeAd() {

    }

    public void configureReturnUrlsForImageAssets() {

    }

    public void loadAd(final Object adRequest) {

    }

    public void create() {

    }
}
