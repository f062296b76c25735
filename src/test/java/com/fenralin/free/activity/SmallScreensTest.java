/*
 * Opens About, Faq and SettingsActivity directly with explicit Intents. Each must show its title
 * string in the TextView with id bb, and each closes through its own back control. The settings
 * test opens a second SettingsActivity after the first has finished, to show that the switch state
 * outlives the activity instance.
 */
package com.fenralin.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fenralin.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings and About (the home screen's drawer) and FAQ (its menu): open with their title, back closes. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The method is generic so callers get the concrete class back and can reach its fields. The
     * title check runs before the activity is returned.
     */
    private <T extends Activity> T open(Class<T> screen, int title) {
        T activity = Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
        assertEquals(context.getString(title), ((TextView) activity.findViewById(R.id.bb)).getText().toString());
        return activity;
    }

    @Test
    public void aboutAndFaqOpenAndGoBack() {
        About about = open(About.class, R.string.a3);
        about.backButton.performClick();
        assertTrue(about.isFinishing());

        Faq faq = open(Faq.class, R.string.m9);
        faq.ivBack.performClick();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void settingsSwitchIsKept() {
        SettingsActivity settings = open(SettingsActivity.class, R.string.mn);
        settings.toggleSwitch.performClick();
        assertTrue(settings.toggleSwitch.isChecked());
        settings.backButton.performClick();
        assertTrue(settings.isFinishing());
        // A brand-new instance shows the switch checked only if the first click's state was stored
        // outside the activity.
        assertTrue(open(SettingsActivity.class, R.string.mn).toggleSwitch.isChecked());
    }
}
