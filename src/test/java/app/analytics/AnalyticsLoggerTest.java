/*
 * Checks that AnalyticsLogger persists values. A flag cleared with setFlag is read by
 * MiscUtil.isFirstEnter and survives a simulated restart that drops the cache and every
 * MmkvInstances entry before reopening the default store. A value read back as a different type
 * yields the caller's default.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.fenralin.free.utils.MiscUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.notification.MmkvInstances;
import app.startup.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {

    @Test
    public void firstEnterFlagClearedByThePromptIsReadByMiscUtilAndKeptAcrossARestart() {
        assertTrue(MiscUtil.isFirstEnter());
        // as ButtonClickListener clears it when the privacy prompt is accepted
        AnalyticsLogger.setFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        assertFalse(MiscUtil.isFirstEnter());

        // Dropping the cache and the MmkvInstances registry, then reopening the default store,
        // makes the next read come from storage.
        AnalyticsLogger.cache.clear();
        MmkvInstances.instances.clear();
        MmkvInstances.defaultInstance = null;
        AnalyticsLogger.mmkv = MmkvInstances.getDefault(RuntimeEnvironment.getApplication());
        assertFalse(MiscUtil.isFirstEnter());
    }

    @Test
    public void aValueOfAnotherTypeUnderTheSameKeyGivesTheDefault() {
        // A long stored under k is not returned by getString; after remove, contains is false and
        // getLong falls back to -1.
        AnalyticsLogger.putLong("k", 5L);
        assertEquals(5L, AnalyticsLogger.getLong("k", -1));
        assertEquals("d", AnalyticsLogger.getString("k", "d"));
        AnalyticsLogger.remove("k");
        assertFalse(AnalyticsLogger.contains("k"));
        assertEquals(-1L, AnalyticsLogger.getLong("k", -1));
    }
}
