package com.wc.ads;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Orders the cached ads of each slot by the weight of the slot's first ad, highest first. */
public class KeyComparator<T> implements Comparator<Map.Entry<String, List<T>>> {
    public final WeightComparator<T> ads;

    public KeyComparator(WeightComparator<T> ads) {
        this.ads = ads;
    }

    @Override
    public int compare(Map.Entry<String, List<T>> a, Map.Entry<String, List<T>> b) {
        return ads.compare(first(a), first(b));
    }

    private T first(Map.Entry<String, List<T>> entry) {
        List<T> list = entry.getValue();
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
