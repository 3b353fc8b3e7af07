package com.adkit.ads;

import com.xiaomi.ad.mediation.MMAdError;

/** Takes the template ads that AdManager picked; placementId is the slot they came from. */
public abstract class TemplateLoadCallback {
    public Object placementId;

    public abstract void onTemplateGroupLoaded(TemplateGroup group);

    public abstract void onTemplateAdLoadError(MMAdError error);
}
