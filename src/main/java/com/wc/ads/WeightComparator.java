package com.wc.ads;

import com.ralberia.ads.StringDecoder;

import java.util.Comparator;

/** Orders ads by weight, highest first; a missing ad weighs 0. */
public abstract class WeightComparator<T> implements Comparator<T> {
    public abstract String weightOf(T ad);

    @Override
    public int compare(T a, T b) {
        return Long.compare(weight(b), weight(a));
    }

    public long weight(T ad) {
        return ad == null ? 0L : StringDecoder.parseWeight(weightOf(ad));
    }
}
