/*
 * Builds the activity through its whole start-up under Robolectric, prints the title and the text
 * of every button in the showAd button's container, then clicks each named button. A click's
 * effect is found by comparing with the toast count and dialog taken just before it: a higher
 * count prints the newest toast, and a different dialog still showing prints its title, message
 * and visible buttons. Every activity started since the last check is drained and printed.
 */
package com.valvolia;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hottap.YachtRaching.R;
import com.torvetec.TestOK.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Host of the test screen: opens TestActivity, clicks the buttons named in -Dbuttons (id names
 * without "TestActivity_", comma-separated) in order, and prints what the screen shows after each.
 * Run: mvn -q test -Dtest=TestScreenHost -Dbuttons=showAd,showContinueAd
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreenHost {

    @Test
    public void run() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.TestActivity_showAd).getParent();
        StringBuilder names = new StringBuilder();
        // Every child of the container is cast to Button, so it must hold only buttons.
        for (int i = 0; i < buttons.getChildCount(); i++) names.append(" [").append(((Button) buttons.getChildAt(i)).getText()).append(']');
        System.out.println(activity.getTitle() + ":" + names);
        for (String name : System.getProperty("buttons", "").split(",")) {
            // Skips empty names, such as the one left by the default empty property or by doubled
            // commas.
            if (name.isEmpty()) continue;
            int toasts = ShadowToast.shownToastCount();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Names map to ids by resource name, and getIdentifier returns 0 for an unknown name,
            // so each name must match an id.
            View button = activity.findViewById(activity.getResources().getIdentifier("TestActivity_" + name, "id", activity.getPackageName()));
            button.performClick();
            System.out.println("clicked " + name);
            if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            // Only a new dialog that is still showing is reported, so one from an earlier click is
            // not printed again.
            if (shown != null && shown != dialog && shown.isShowing()) {
                System.out.println("  dialog: " + shadowOf(shown).getTitle() + " / " + shadowOf(shown).getMessage());
                for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                    TextView text = shown.getButton(which);
                    // Missing or hidden buttons are skipped.
                    if (text != null && text.getVisibility() == View.VISIBLE) System.out.println("  button: " + text.getText());
                }
            }
            // Each started intent is taken off the queue, so a click reports only what it started.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // A chooser wraps the real intent in EXTRA_INTENT; its extras show the shared
                // subject, text and image.
                Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("  activity started: " + started + (shared == null ? "" : " " + shared.getExtras()));
            }
        }
    }
}
