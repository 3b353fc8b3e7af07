/*
 * Ranks template group slots by comparing each slot's first group by weight.
 */
package com.wc.ads;

import com.adkit.ads.TemplateGroup;

public class TemplateKeyComparator extends KeyComparator<TemplateGroup> {
    public TemplateKeyComparator() {
        super(new TemplateWeightComparator());
    }
}
