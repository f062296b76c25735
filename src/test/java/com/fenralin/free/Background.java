package com.fenralin.free;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * The app's background threads (RxJava, OkHttp, its executors) run in real time, while the main
 * looper runs on Robolectric's clock. settle() waits until those threads have been idle for a while,
 * running what they hand to the main looper, so that no work of one test lands in the next.
 */
public final class Background {
    private Background() {
    }

    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 5; i++) {
            ShadowLooper.idleMainLooper();
            quiet = busy() ? 0 : quiet + 1;
            LockSupport.parkNanos(20_000_000L);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper while the background threads work, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(20_000_000L);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            boolean app = name.startsWith("Rx") || name.startsWith("OkHttp") || name.startsWith("pool-")
                    || name.matches("\\d+");
            if (app && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }
}
