package com.adkit.ads;

import java.util.HashMap;
import java.util.Map;

/** The bid token and the status the bid service gave each key. */
public class BidCache {
    public String token;
    public String currentKey;
    public final Map<String, Integer> statusByKey = new HashMap<>();

    /** A 2xx status accepts the bid. */
    public boolean isAccepted(int status) {
        return status >= 200 && status < 300;
    }
}
