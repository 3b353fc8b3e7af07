/*
 * Builds the ad's on-screen view each time render runs. It clears the old children and pads the
 * frame. It then adds a centred title, a centred picture loaded by URL when one exists, and a 16
 * dp close button in the top end corner. Last, it registers the frame, its title and the given
 * interaction listener with the ad.
 */
package com.wc.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adkit.ads.AdInteractionAdapter;
import com.adkit.ads.ImageLoader;
import com.ralberia.ads.DimensionUtils;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;

/** Draws a native feed ad (its picture or title and a close button) and registers it with the ad. */
public class FeedAdRenderer extends FrameLayout {
    public final int paddingDp;
    public TextView titleView;
    public CloseIconView closeView;

    public FeedAdRenderer(Activity activity, int paddingDp) {
        super(activity);
        this.paddingDp = paddingDp;
    }

    public void render(MMFeedAd ad, MMFeedAd.FeedAdInteractionListener listener, View.OnClickListener closeListener) {
        // Clearing first lets render run again for a new ad without the old title, picture and
        // close button staying behind.
        removeAllViews();
        int padding = DimensionUtils.dpToPx(getContext(), paddingDp);
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(getContext());
        titleView.setText(ad.getTitle());
        titleView.setTextColor(Color.BLACK);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The first picture in the image list is preferred, and the icon is used only when the
        // list is null or empty. With no usable URL, only the title shows.
        MMAdImage image = ad.getImageList() != null && ad.getImageList().size() > 0
                ? ad.getImageList().get(0) : ad.getIcon();
        if (image != null && image.getUrl() != null) {
            ImageView imageView = new ImageView(getContext());
            // The picture is added after the title, so the frame draws it on top of the title.
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            ImageLoader.get(getContext()).load(imageView, image.getUrl());
        }

        int size = DimensionUtils.dpToPx(getContext(), 16.0F);
        closeView = new CloseIconView(getContext());
        closeView.setOnClickListener(closeListener);
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));

        // Only the frame itself is listed, and the same list is passed for both view lists that
        // registerView takes.
        ArrayList<View> views = new ArrayList<>();
        views.add(this);
        ad.registerView(getContext(), this, titleView, views, views, new LayoutParams(0, 0), listener,
                new AdInteractionAdapter());
    }
}
