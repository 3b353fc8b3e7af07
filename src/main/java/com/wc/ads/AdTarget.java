package com.wc.ads;

import com.ralberia.ads.AdController;

// The feed ads' event queue: queued by CacheEntryTask and flushed as AdController's.
public class AdTarget extends AdController {
}
