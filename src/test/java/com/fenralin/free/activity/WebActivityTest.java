package com.fenralin.free.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenralin.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.startup.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void theLinkGoesToTheViewerItsHiddenRulesPick() {
        Context context = RuntimeEnvironment.getApplication();
        // as MiscUtil.openPrivacyPolicy sends it: one extra under the hidden key
        Intent intent = new Intent(context, WebActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "http://127.0.0.1/privacy");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        // title and link share the hidden key, so the title shows the link
        assertEquals("http://127.0.0.1/privacy", ((TextView) activity.findViewById(R.id.rz)).getText().toString());
        // every link ends with the hidden (empty) suffix: it is handed to an outside viewer
        assertEquals("http://127.0.0.1/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noLinkShowsTheDefaultTitleWithoutCrashing() {
        Context context = RuntimeEnvironment.getApplication();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(context, WebActivity.class)).setup().get();

        assertEquals(context.getString(R.string.ad), ((TextView) activity.findViewById(R.id.rz)).getText().toString());
    }
}
