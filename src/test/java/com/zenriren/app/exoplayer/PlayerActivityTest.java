/*
 * Plays the stream address from the served configuration in PlayerActivity and expects it to reach
 * the end without a player error.
 */
package com.zenriren.app.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.zenriren.app.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest extends Harness {

    @Test
    public void playsTheConfiguredStreamToTheEnd() throws Exception {
        Uri stream = Uri.parse(config().get("source_url").getAsString());
        // setup runs onStart, which builds the player and starts preparing the stream.
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().setData(stream)).setup().get();
        // Waiting for an error as well lets a failing stream end the wait at once instead of after
        // ten seconds.
        assertTrue(until(() -> activity.player.getPlaybackState() == Player.STATE_ENDED
                || activity.player.getPlayerError() != null));
        assertNull(activity.player.getPlayerError());
        assertEquals(Player.STATE_ENDED, activity.player.getPlaybackState());
    }
}
