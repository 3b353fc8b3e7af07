package com.wc.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/** The close button of an ad: a white "×" on a dark grey disc. */
public class CloseIconView extends TextView {
    public CloseIconView(Context context) {
        super(context);
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.DKGRAY);
        setBackground(disc);
        setText("×");
        setTextColor(Color.WHITE);
        setTextSize(9.0F);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }
}
