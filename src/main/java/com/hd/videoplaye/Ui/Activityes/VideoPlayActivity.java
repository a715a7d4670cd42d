/*
 * Plays one video full screen on a surface with a MediaPlayer kept in a static field, so the
 * floating window can carry on with the same instance. The file comes from the static data list
 * and position, which must be set before launch. Playback starts only once the surface exists, and
 * it resumes at FloatingService.mpCurrentPosition when isFromService is set. The pop-up button
 * starts FloatingService and finishes the activity. onStop releases the player unless that
 * hand-over took place.
 */
package com.hd.videoplaye.Ui.Activityes;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.hd.videoplaye.Extra.ResizeSurfaceView;
import com.hd.videoplaye.Model.Video_Data;
import com.hd.videoplaye.R;
import com.hd.videoplaye.Utils.FloatingService;

import java.util.ArrayList;

public class VideoPlayActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Static so that other classes set and read the list, index and player without an Intent;
     * surfaceCreated plays data.get(position).
     */
    public static ArrayList<Video_Data> data;
    public static int position;
    public static MediaPlayer mediaPlayer;
    public static boolean isFromService;
    // Set by the pop-up button: the floating window takes the player over, so it is not released.
    boolean isPopUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ResizeSurfaceView surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.btnPopUp).setOnClickListener(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A leftover player, such as one the floating window used, is reset to idle so that
            // setDataSource is legal again.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(data.get(position).path);
            mediaPlayer.setDisplay(holder);
            // prepare is synchronous, so seekTo and start below act on a ready player.
            mediaPlayer.prepare();
            if (isFromService) {
                mediaPlayer.seekTo(FloatingService.mpCurrentPosition);
            }
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e("TAG", "surfaceCreated: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // The service's notification channel must exist before it starts in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "com.earth.wallpaper.hd.ANDROID", "Floating player", NotificationManager.IMPORTANCE_LOW));
        }
        // Set before finish, because the onStop that follows checks it and must leave the player
        // alive.
        isPopUp = true;
        startService(new Intent(this, FloatingService.class));
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without the pop-up the player is stopped, released and nulled, so the next
        // surfaceCreated builds a new one.
        if (!isPopUp && mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
