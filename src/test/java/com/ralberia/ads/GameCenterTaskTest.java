/*
 * The constructor's argument types choose the call. A platform with app info stores the info on
 * the platform, and an activity with a patch provider sets OneTrackImpl's static provider. An
 * activity with a login listener ends with LOGIN_CANCELLED here.
 */
package com.ralberia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider;
import com.xiaomi.gamecenter.sdk.robust.OneTrackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each kind of GameCenterTask makes its own game-center call. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTaskTest {

    @Test
    public void eachKindCallsTheGameCenter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiCommplatform platform = new MiCommplatform();
        MiAppInfo info = new MiAppInfo();
        new GameCenterTask(platform, info).run();
        assertSame(info, platform.appInfo);

        MiPatchInfoProvider provider = new MiPatchInfoProvider();
        new GameCenterTask(activity, provider).run();
        assertSame(provider, OneTrackImpl.patchInfoProvider);

        // A one-element array lets the lambda hand the code back, since a captured local must be
        // effectively final.
        int[] answer = {0};
        // The cast picks the login-listener constructor for the lambda.
        new GameCenterTask(activity, (OnLoginProcessListener) (code, uid) -> answer[0] = code).run();
        assertEquals(OnLoginProcessListener.LOGIN_CANCELLED, answer[0]);
    }
}
