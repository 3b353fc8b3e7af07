/*
 * Feeds each TemplateGroup's weight string into WeightComparator's highest-first ordering.
 */
package com.wc.ads;

import com.adkit.ads.TemplateGroup;

public class TemplateWeightComparator extends WeightComparator<TemplateGroup> {
    @Override
    public String weightOf(TemplateGroup ad) {
        return ad.weight();
    }
}
