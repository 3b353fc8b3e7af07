/*
 * Writes through SecureStore, CallCounter and FileBackedCache, and waits for the background save
 * by waiting on an empty task submitted to their executor. Each test then nulls the static
 * instance so the next read builds a new one from storage, which shows the value was persisted and
 * not just held in memory.
 */
package com.ralberia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the stores write is read back by a new instance after the background save. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstances() {
        // Each test has a new application; drop the instances bound to the last one.
        SecureStore.store = null;
        FileBackedCache.instance = null;
    }

    @Test
    public void secureStoreValueSurvivesANewStore() throws Exception {
        SecureStore.put(context, "user", "päivä 1");
        SecureStore.put(context, "empty", "");
        StoreImpl.executor.submit(() -> { }).get();
        SecureStore.store = null;
        assertEquals("päivä 1", SecureStore.get(context, "user"));
        assertEquals("", SecureStore.get(context, "empty"));
        // A key never written reads as "", the same as the stored empty value.
        assertEquals("", SecureStore.get(context, "missing"));
    }

    @Test
    public void callCounterCountsOnlyItsUseAndContinuesFromStore() throws Exception {
        // Three calls for id 7, two with last argument 4 and one with 1; after reload, one more
        // call with 4 stores "3", so only the calls with 4 count and the count resumes from the
        // stored 2.
        CallCounter.Holder.INSTANCE.incrementCount(context, 7, 4);
        CallCounter.Holder.INSTANCE.incrementCount(context, 7, 4);
        CallCounter.Holder.INSTANCE.incrementCount(context, 7, 1);
        StoreImpl.executor.submit(() -> { }).get();
        SecureStore.store = null;
        // A new CallCounter is used rather than the holder, so the count can only come from
        // storage.
        new CallCounter().incrementCount(context, 7, 4);
        assertEquals("3", SecureStore.get(context, CallCounter.keyPrefix + 7));
    }

    @Test
    public void fileBackedCacheKeySurvivesANewInstanceAndRemoveDropsIt() throws Exception {
        FileBackedCache.putCache(context, "slot-a");
        FileBackedCache.executor.submit(() -> { }).get();
        FileBackedCache.instance = null;
        assertTrue(FileBackedCache.isCached(context, "slot-a"));
        assertTrue(FileBackedCache.getCacheTime(context, "slot-a") > 0);
        // After removeCache the key reads as not cached and its time as 0.
        FileBackedCache.removeCache(context, "slot-a");
        assertFalse(FileBackedCache.isCached(context, "slot-a"));
        assertEquals(0, FileBackedCache.getCacheTime(context, "slot-a"));
    }
}
