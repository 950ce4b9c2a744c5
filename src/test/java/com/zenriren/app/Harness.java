package com.zenriren.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests and the start share: running the paused main looper until a result shows. */
public class Harness {

    /** Lets posted and delayed work run until done holds; false after ten seconds without it. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return true;
    }
}
