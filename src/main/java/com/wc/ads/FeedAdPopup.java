/*
 * Shows a feed ad in a transparent, unclipped popup window and moves that window when the player
 * drags it. The drag listener reads raw screen coordinates and moves the window only once the
 * finger has passed the touch slop. It writes the new place back to posX and posY, and
 * FeedAdManager.showPopup reads them to put the window back where it was.
 */
package com.wc.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

/** A floating window for a feed ad that the player can drag around; posX/posY are its place. */
public class FeedAdPopup extends PopupWindow {
    public final Activity activity;
    public View contentView;
    /**
     * Both start at -1 and are updated only by the drag listener.
     */
    public int posX = -1;
    public int posY = -1;

    public final View.OnTouchListener dragListener = new View.OnTouchListener() {
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = posX;
                    startY = posY;
                    dragging = false;
                    // Returning false on a down leaves a plain tap to the view's own click
                    // handling.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int dx = Math.round(event.getRawX() - downX);
                    int dy = Math.round(event.getRawY() - downY);
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    // Once the slop is passed, dragging stays true for the rest of the gesture.
                    // Example: with a slop of 16 px and a 20 px move right, posX becomes startX +
                    // 20.
                    dragging = dragging || Math.abs(dx) > slop || Math.abs(dy) > slop;
                    if (dragging) {
                        posX = startX + dx;
                        posY = startY + dy;
                        // A width and height of -1 keep the window's current size.
                        update(posX, posY, -1, -1);
                    }
                    // True consumes the move, and later the up that ends the drag, so the drag is
                    // not also taken as a click.
                    return dragging;
                default:
                    return dragging;
            }
        }
    };

    public FeedAdPopup(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lets the window be dragged partly beyond the screen edges.
        setClippingEnabled(false);
    }
}
