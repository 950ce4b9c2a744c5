package com.zenriren.app;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: serves a channel folder (-Dchannel, by default stubs/site) with the config host
 * stand-in, launches the app at SplashActivity, opens the MainActivity that the splash started and
 * prints what the channel screen shows. Run: mvn -q test -Dtest=Start [-Dchannel=folder]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Process host = Harness.startHost(System.getProperty("channel", Harness.SITE));
        try {
            SplashActivity splash = Harness.launch();
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(splash).getNextStartedActivity()).setup().get();
            for (int id : new int[] {R.id.txtplay, R.id.txt_info, R.id.txt_lb, R.id.txt_mail}) {
                TextView text = main.findViewById(id);
                System.out.println(main.getResources().getResourceEntryName(id) + ": " + text.getText()
                        + " (size " + text.getTextSize() + "px)");
            }
            ImageView play = main.findViewById(R.id.imageView2);
            ImageView logo = main.findViewById(R.id.channel_logo);
            System.out.println("play button and channel logo loaded: "
                    + Harness.until(() -> play.getDrawable() != null && logo.getDrawable() != null));
        } finally {
            host.destroy();
        }
    }
}
