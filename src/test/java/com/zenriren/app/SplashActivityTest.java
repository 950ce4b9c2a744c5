/*
 * Runs SplashActivity against the config host that Harness serves from stubs/site and checks both
 * outcomes of the fetch: the configuration handed to MainActivity, or a message and no next screen
 * when the host is down.
 */
package com.zenriren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends Harness {

    @Test
    public void launchHandsTheFetchedConfigurationToTheChannelScreen() throws Exception {
        SplashActivity splash = launch();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        JsonObject config = config();
        // Each top-level string, number or boolean must arrive as a string extra under the same
        // key, except source_url, which becomes sourceUrl; nested objects are skipped here.
        for (String key : config.keySet()) {
            if (config.get(key).isJsonPrimitive())
                assertEquals(key, config.get(key).getAsString(),
                        main.getStringExtra(key.equals("source_url") ? "sourceUrl" : key));
        }
        // The sizes nested under font_size are flattened into extras of their own keys.
        JsonObject sizes = config.getAsJsonObject("font_size");
        for (String key : new String[] {"channel_detail_font_size", "play_text_font_size", "channel_mail_font_size"})
            assertEquals(key, sizes.get(key).getAsString(), main.getStringExtra(key));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aFailedFetchEndsTheSplashWithAMessageAndNoChannelScreen() throws Exception {
        // waitFor makes sure the host process has exited before the splash tries to fetch.
        stopSite();
        site.waitFor();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertTrue("the splash did not end", until(splash::isFinishing));
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertNotNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // Restarting keeps a live host for later tests and for stopSite after the class.
            serveSite();
        }
    }
}
