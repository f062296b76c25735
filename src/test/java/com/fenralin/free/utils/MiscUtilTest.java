/*
 * Plain JUnit checks of MiscUtil's static helpers: time text, byte counts, weighted random choice
 * and latency classes, using values at the edges of each format.
 */
package com.fenralin.free.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MiscUtilTest {

    @Test
    public void timeText() {
        assertEquals("00:59", MiscUtil.getShortTimeText(59));
        // 3605 s is 1 h 0 min 5 s, so an hour field appears without padding, while 59 s stays as
        // zero-padded minutes and seconds.
        assertEquals("1:00:05", MiscUtil.getShortTimeText(3605));
    }

    @Test
    public void byteCount() {
        // true gives SI steps of 1000 and false binary steps of 1024. 999 stays in bytes, 1024 is
        // exactly 1.0 KiB, and 1 500 000 / 1000² gives 1.5 MB.
        assertEquals("999 B", MiscUtil.humanReadableByteCountOld(999, true));
        assertEquals("1.0 KiB", MiscUtil.humanReadableByteCountOld(1024, false));
        assertEquals("1.5 MB", MiscUtil.humanReadableByteCountOld(1_500_000, true));
    }

    @Test
    public void randomChoiceFollowsTheWeightsAndTakesAnEmptyArray() {
        assertEquals(0, MiscUtil.randomChoose(new int[]{}));
        // Weights 0, 0, 5 leave only index 2 possible, so the result is fixed. An empty array
        // gives 0.
        assertEquals(2, MiscUtil.randomChoose(new int[]{0, 0, 5}));
    }

    @Test
    public void speedTypeOfALatency() {
        assertEquals(MiscUtil.SpeedType.FAST, MiscUtil.checkSpeedType(299));
        // 300 is the first NORMAL latency, so FAST means below 300; 1000 is already SLOW.
        assertEquals(MiscUtil.SpeedType.NORMAL, MiscUtil.checkSpeedType(300));
        assertEquals(MiscUtil.SpeedType.SLOW, MiscUtil.checkSpeedType(1000));
    }
}
