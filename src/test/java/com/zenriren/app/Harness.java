package com.zenriren.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/**
 * What the tests and the start share: the config host stand-in (stubs/ConfigHost.java), the
 * launch from SplashActivity, and running the paused main looper until a result shows. A test
 * class that extends it has the stand-in serve stubs/site while its tests run.
 */
public class Harness {

    public static final String SITE = "stubs/site";

    static Process site;

    @BeforeClass
    public static void serveSite() throws IOException {
        site = startHost(SITE);
    }

    @AfterClass
    public static void stopSite() {
        site.destroy();
    }

    /** Starts the stand-in on a folder in a JVM of its own, and returns once it serves. */
    public static Process startHost(String folder) throws IOException {
        Process host = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/ConfigHost.java", folder).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        if (new BufferedReader(new InputStreamReader(host.getInputStream())).readLine() == null)
            throw new IOException("the config host stand-in did not start");
        return host;
    }

    /** The configuration that the stand-in serves from the default folder. */
    public static JsonObject config() throws IOException {
        try (FileReader in = new FileReader(SITE + "/channel/new_android_config.json")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Launches SplashActivity and returns it once it has started the next activity. */
    public static SplashActivity launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue("no configuration arrived", until(() -> shadowOf(splash).peekNextStartedActivity() != null));
        return splash;
    }

    /** Lets posted and delayed work run until done holds; false after ten seconds without it. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return true;
    }
}
