package com.ralberia.ads;

import java.util.Map;
import java.util.Set;

/** Looks up whether a strategy rule names an ad position for an ad type. */
public class SourceRouter {
    public static class Holder {
        public static final SourceRouter INSTANCE = new SourceRouter();
    }

    public boolean matches(Map<Integer, Set<String>> rule, String positionId, int type) {
        Set<String> positions = rule.get(type);
        return positions != null && positions.contains(positionId);
    }
}
