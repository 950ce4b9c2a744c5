package com.zenriren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenriren.app.exoplayer.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** MainActivity as SplashActivity starts it: a configured play text size, an empty mail size. */
    static MainActivity start() {
        // Every value is a string, the font sizes included, and the stream address travels under
        // sourceUrl rather than source_url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("sourceUrl", "https://config-host.example/stream.wav")
                .putExtra("web_page", "https://example.com")
                .putExtra("facebook_page_id", "42")
                .putExtra("facebook_page_name", "channel")
                .putExtra("twitter_page", "channel_tw")
                .putExtra("youtube_page", "user/channel")
                .putExtra("instagram_page", "channel_ig")
                .putExtra("play_text", "Watch live")
                .putExtra("channel_phone", "+1 555")
                .putExtra("channel_detail", "Satellite details")
                .putExtra("channel_mail", "mail@example.com")
                .putExtra("play_text_font_size", "15")
                .putExtra("channel_mail_font_size", "");
        // setup runs create, start and resume, so the views are filled before any test reads them.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * getTextSize returns pixels, so the sizes the tests expect are pixel values.
     */
    static float size(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getTextSize();
    }

    /**
     * Clicks the view and takes the next intent the activity started, or null if none; each call
     * consumes one, so several clicks in one test each read their own intent.
     */
    static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheConfiguredTextsAndImages() throws Exception {
        MainActivity activity = start();
        assertEquals("Watch live", ((TextView) activity.findViewById(R.id.txtplay)).getText().toString());
        assertEquals("+1 555", ((TextView) activity.findViewById(R.id.txt_info)).getText().toString());
        assertEquals("Satellite details", ((TextView) activity.findViewById(R.id.txt_lb)).getText().toString());
        assertEquals("mail@example.com", ((TextView) activity.findViewById(R.id.txt_mail)).getText().toString());
        assertEquals(15f, size(activity, R.id.txtplay), 0.01);
        // A blank size extra must leave the default size that a fresh TextView has.
        assertEquals(new TextView(activity).getTextSize(), size(activity, R.id.txt_mail), 0.01);
        ImageView play = activity.findViewById(R.id.imageView2);
        ImageView logo = activity.findViewById(R.id.channel_logo);
        // The images arrive asynchronously, so the looper is run for up to ten seconds until both
        // are set.
        assertTrue(Harness.until(() -> play.getDrawable() != null && logo.getDrawable() != null));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void scalesConfiguredSizesOnLargeScreens() {
        MainActivity activity = start();
        // On an 800 by 1280 dp screen the configured 15 is expected to come out as 27 px, while
        // the blank mail size still keeps the default.
        assertEquals(27f, size(activity, R.id.txtplay), 0.01);
        assertEquals(new TextView(activity).getTextSize(), size(activity, R.id.txt_mail), 0.01);
    }

    @Test
    public void playButtonStartsThePlayerOnTheStream() {
        MainActivity activity = start();
        Intent intent = click(activity, R.id.imageView2);
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Uri.parse("https://config-host.example/stream.wav"), intent.getData());
    }

    @Test
    public void pageButtonsOpenTheirPages() {
        MainActivity activity = start();
        assertEquals("https://example.com", click(activity, R.id.web).getDataString());
        // Facebook is opened by page id (42) here, while the web fallback below uses the page
        // name.
        assertEquals("fb://page/42", click(activity, R.id.facebook).getDataString());
        assertEquals("twitter://user?screen_name=channel_tw", click(activity, R.id.twitter).getDataString());
        assertEquals("http://youtube.com/user/channel", click(activity, R.id.youtube).getDataString());
        assertEquals("http://instagram.com/channel_ig", click(activity, R.id.instagram).getDataString());
    }

    @Test
    public void appSchemesFallBackToTheWebWithoutTheirApp() {
        MainActivity activity = start();
        install("browser", "http", "https");
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("http://www.facebook.com/channel", click(activity, R.id.facebook).getDataString());
        assertEquals("https://twitter.com/channel_tw", click(activity, R.id.twitter).getDataString());
    }

    @Test
    public void youtubeAndInstagramOpenInTheirAppsWhenInstalled() {
        MainActivity activity = start();
        install("com.youtube.android", "http");
        install("com.instagram.android", "http");
        Intent youtube = click(activity, R.id.youtube);
        assertEquals("com.youtube.android", youtube.getPackage());
        assertEquals("http://youtube.com/_u/user/channel", youtube.getDataString());
        Intent instagram = click(activity, R.id.instagram);
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("http://instagram.com/_u/channel_ig", instagram.getDataString());
    }

    /** Installs an app whose activity views addresses of the given schemes. */
    static void install(String packageName, String... schemes) {
        ComponentName component = new ComponentName(packageName, packageName + ".View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) filter.addDataScheme(scheme);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity has to exist before a filter can be added to it; the checked exception of
        // the filter call becomes an assertion failure.
        packages.addActivityIfNotPresent(component);
        try {
            packages.addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
