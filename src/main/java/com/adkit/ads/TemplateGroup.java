package com.adkit.ads;

import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/** Template ads loaded together into one container. */
public class TemplateGroup {
    public FrameLayout container;
    public List<MMTemplateAd> ads;

    /** The weight of the group's first ad; "" when it has none. */
    public String weight() {
        return ads == null || ads.isEmpty() || ads.get(0) == null ? "" : ads.get(0).getWeight();
    }
}
