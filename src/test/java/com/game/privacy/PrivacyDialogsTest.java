/*
 * Shows each privacy dialog over a plain Robolectric activity and checks its window width, gravity
 * and buttons. show runs the main looper after showing, asserts the dialog is up and returns its
 * window attributes. Widths are compared with shortSide, the smaller display dimension, so the
 * checks hold in either orientation.
 */
package com.game.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.game.BallBlast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each dialog opens with its layout, sized to the screen, and stays until the code closes it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogsTest {
    private Activity activity;
    private int shortSide;

    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    private WindowManager.LayoutParams show(Dialog dialog) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getAttributes();
    }

    @Test
    public void privacyDialogSizesItsButtonAndTakesTheShortSide() {
        PrivacyDialog dialog = new PrivacyDialog(activity);
        WindowManager.LayoutParams window = show(dialog);

        View enter = dialog.findViewById(R.id.btn_enter);
        // The enter button's height is 48 dp as converted by the dialog's own dp2Px.
        assertEquals(PrivacyDialog.dp2Px(48, activity), enter.getLayoutParams().height);
        assertNotNull(dialog.findViewById(R.id.dialogScrollView));
        assertEquals(shortSide, window.width);
        assertEquals(Gravity.CENTER, window.gravity);

        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void loginAndPreventionDialogsTakeSixSeventhsOfTheShortSide() {
        for (Dialog dialog : new Dialog[] {new LoginDialog(activity), new PreventionDialog(activity)}) {
            WindowManager.LayoutParams window = show(dialog);
            // Division comes first, so a 320-pixel short side gives 320 / 7 = 45 and a width of
            // 270, not 274.
            assertEquals(shortSide / 7 * 6, window.width);
            assertEquals(Gravity.CENTER, window.gravity);
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            // Dismissing leaves only the next dialog showing.
            dialog.dismiss();
        }
    }
}
