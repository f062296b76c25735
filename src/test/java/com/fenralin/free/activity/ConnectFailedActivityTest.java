/*
 * Opens the connect-failed screen the way a caller does, through ConnectFailedActivity.launch from
 * a host activity. The tests check which tips show for an automatic or a chosen server, and which
 * result code each button sets before the screen finishes.
 */
package com.fenralin.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenralin.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectFailedActivityTest {

    static ConnectFailedActivity open(boolean isAuto) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectFailedActivity.launch(home, isAuto);
        // launch starts the screen for a result, so the intent comes from the for-result queue.
        // The screen is then built from that same intent, with its extras.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ConnectFailedActivity.class, intent).setup().get();
    }

    @Test
    public void switchServerAnswersTheHomeScreenWith101() {
        ConnectFailedActivity activity = open(true);
        assertEquals(activity.getString(R.string.c0), activity.tvTip1.getText().toString());
        assertEquals(activity.getString(R.string.c1), activity.tvTip2.getText().toString());
        assertEquals(View.VISIBLE, activity.tvTip3.getVisibility());

        activity.btnSwitchServer.performClick();
        // The switch-server button answers 101, and the back arrow in the next test answers 100.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAnswers100AndTheThirdTipIsHiddenForAChosenServer() {
        ConnectFailedActivity activity = open(false);
        assertEquals(View.GONE, activity.tvTip3.getVisibility());

        activity.ivBack.performClick();
        assertEquals(100, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
