/*
 * Opens the app the way a user does and hands the open game to other tests. launch sets up
 * StartActivity, clicks enter in the latest dialog, takes the intent that activity recorded, and
 * builds GameActivity from it with window focus. The start test lets three seconds of main-looper
 * time pass and prints the visible view tree.
 */
package com.game.BallBlast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mi.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start in its host: Robolectric creates the Application from the manifest and opens the
 * launcher; the user agrees in the privacy dialog, and the game opens and takes the window focus. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static ActivityController<GameActivity> launch() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // The latest dialog is the privacy dialog that StartActivity showed during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_enter).performClick();
        // Reading the next started intent also removes it from the shadow's queue.
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, next).setup().windowFocusChanged(true);
    }

    /**
     * Skips a view that is not VISIBLE along with its whole subtree; each printed line is the
     * indent, the class name, quoted text for a TextView, and width x height, with children two
     * spaces deeper.
     */
    public static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getName());
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    @Test
    public void start() {
        GameActivity game = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StringBuilder screen = new StringBuilder("Screen of " + game.getClass().getName() + ":\n");
        print(game.getWindow().getDecorView(), "  ", screen);
        System.out.println(screen);
    }
}
