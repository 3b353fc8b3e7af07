// Stand-in for the Xiaomi ad-mediation SDK's template ad (not the vendor's code). showAd renders a
// plain ad view with a close view into the config's template container: it reports loaded, then
// shown once on screen, clicked when the ad view is clicked, and dismissed (taking itself out of
// the container) when the close view is clicked.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMTemplateAd extends StandInAd {
    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }

    public final MMAdConfig config;
    public TextView view;
    public TextView closeView;

    public MMTemplateAd(MMAdConfig config, String weight) {
        super(weight);
        this.config = config;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public String getDspName() {
        return "stand-in";
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        final FrameLayout container = (FrameLayout) config.templateContainer;
        if (container == null || destroyed) {
            listener.onAdRenderFailed();
            return;
        }
        view = new TextView(container.getContext());
        view.setText("Ad " + config.adPositionId);
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        closeView = new TextView(container.getContext());
        closeView.setText("×");
        closeView.setTextColor(Color.BLACK);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(view);
                container.removeView(closeView);
                listener.onAdDismissed();
            }
        });
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        container.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        listener.onAdLoaded();
        container.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
