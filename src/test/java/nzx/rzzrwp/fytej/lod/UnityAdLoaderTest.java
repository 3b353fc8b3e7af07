/*
 * Checks that configureRequestMultipleAds, when called off the main thread, defers its write of
 * the private multipleAdRequestCount to the UI thread. The count still reads 1 after the call
 * returns and reads 3 once the main looper runs.
 */
package nzx.rzzrwp.fytej.lod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UnityAdLoaderTest {

    @Test
    public void requestCountIsSetOnceTheUiThreadRuns() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAdLoader loader = new UnityAdLoader(activity, "unit", new UnityAdLoaderListener() { });
        // The field is private, so the test reads it by reflection.
        Field count = UnityAdLoader.class.getDeclaredField("multipleAdRequestCount");
        count.setAccessible(true);

        // join ensures the call has returned before the first read.
        Thread worker = new Thread(() -> loader.configureRequestMultipleAds(3));
        worker.start();
        worker.join();
        assertEquals(1, count.getInt(loader));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, count.getInt(loader));
    }
}
