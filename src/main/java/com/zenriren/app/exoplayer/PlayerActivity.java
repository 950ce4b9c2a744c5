package com.zenriren.app.exoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

/**
 * Plays the stream whose address MainActivity.buildIntent puts in the intent data, on a surface of
 * its own. The player lives while the screen is shown.
 */
public class PlayerActivity extends Activity {

    SurfaceView surfaceView;
    ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        player = new ExoPlayer.Builder(this).build();
        player.setVideoSurfaceView(surfaceView);
        player.setMediaItem(MediaItem.fromUri(getIntent().getData()));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.release();
        player = null;
    }
}
