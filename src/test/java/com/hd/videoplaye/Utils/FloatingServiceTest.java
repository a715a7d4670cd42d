/*
 * Drives the whole playback flow over three 10-second videos in one folder. MainActivity picks a
 * video, VideoPlayActivity plays it once its surface is created, and the pop-up button passes the
 * same static MediaPlayer to FloatingService's window. play, fullScreen and popUp must run in that
 * order, since each one acts on what the previous step started. The tests then advance the main
 * looper's clock to check dragging, the hiding of controls, play and pause, close, return to full
 * screen, and moving on to the next video.
 */
package com.hd.videoplaye.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.hd.videoplaye.Device;
import com.hd.videoplaye.R;
import com.hd.videoplaye.Ui.Activityes.MainActivity;
import com.hd.videoplaye.Ui.Activityes.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/** Full screen, the pop-up and each control of the floating window. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class FloatingServiceTest {

    ActivityController<VideoPlayActivity> player;
    ServiceController<FloatingService> controller;
    FloatingService service;

    @Before
    public void setUp() {
        // Statics outlive a test; a leftover player would be reset and reused by surfaceCreated,
        // and a leftover flag would make it seek.
        VideoPlayActivity.mediaPlayer = null;
        VideoPlayActivity.isFromService = false;
        Device device = new Device();
        device.addVideo("/m/a.mp4", "1", 1920, 1080);
        device.addVideo("/m/b.mp4", "1", 854, 480);
        device.addVideo("/m/c.mp4", "1", 3840, 2160);
    }

    void play(int position) {
        // There is only one folder, so row 0 opens it and position then picks the video inside it.
        ListView listView = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.listView);
        listView.performItemClick(null, 0, 0);
        listView.performItemClick(null, position, 0);
        fullScreen();
    }

    void fullScreen() {
        player = Device.launch(VideoPlayActivity.class);
        Device.createSurface(player.get().findViewById(R.id.surfaceView));
    }

    void popUp() {
        player.get().findViewById(R.id.btnPopUp).performClick();
        // Finishing the activity runs its onStop, and the player survives only because the pop-up
        // flag is already set.
        player.pause().stop().destroy();
        controller = Robolectric.buildService(FloatingService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        service = controller.get();
        // The window's surface is created by hand, just like the full-screen one.
        Device.createSurface(service.resizeSurfaceView1);
    }

    static void assertPlaying(String path) {
        assertTrue(VideoPlayActivity.mediaPlayer.isPlaying());
        // Checks that the player is running and that the shadow recorded the expected file as its
        // data source.
        assertEquals(DataSource.toDataSource(path), shadowOf(VideoPlayActivity.mediaPlayer).getDataSource());
    }

    void assertWindow(int width, int height) {
        assertEquals(width, service.params.width);
        assertEquals(height, service.params.height);
    }

    void touch(int action, float x, float y) {
        service.resizeSurfaceView1.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void after(int millis) {
        // Moves the main looper's clock forward, which runs delayed posts and lets
        // ShadowMediaPlayer's playback time advance by millis.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playsTheChosenVideoFullScreen() {
        play(1);
        assertPlaying("/m/b.mp4");
    }

    @Test
    public void popUpCarriesOnWithTheSamePlayerInAThirdSizedWindow() {
        play(0);
        MediaPlayer mediaPlayer = VideoPlayActivity.mediaPlayer;
        popUp();
        assertSame(mediaPlayer, VideoPlayActivity.mediaPlayer);
        assertPlaying("/m/a.mp4");
        // The window size expected for the 1920 x 1080 first video.
        assertWindow(640, 360);
        assertTrue(service.resizeSurfaceView1.isAttachedToWindow());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void dragMovesTheWindow() {
        play(0);
        popUp();
        // The window moves by the finger's displacement: down at (100,100) and a move to (150,180)
        // give +50 in x and +80 in y.
        int x = service.params.x, y = service.params.y;
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 180);
        assertEquals(x + 50, service.params.x);
        assertEquals(y + 80, service.params.y);
    }

    @Test
    public void controlsHideAfterTwoSecondsAndATapShowsThem() {
        play(0);
        popUp();
        assertEquals(View.VISIBLE, service.btn_play.getVisibility());
        // Two seconds after the window appears the controls are gone, and a tap (down then up)
        // brings them back.
        after(2000);
        assertEquals(View.GONE, service.btn_play.getVisibility());
        assertEquals(View.GONE, service.btnClose.getVisibility());
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, service.btnOpenActivity.getVisibility());
    }

    @Test
    public void playPauseSwapsTheIcon() {
        play(0);
        popUp();
        service.btn_play.performClick();
        assertFalse(VideoPlayActivity.mediaPlayer.isPlaying());
        // Paused shows the play icon and playing shows the pause icon, both checked by the
        // drawable's resource id.
        assertEquals(R.drawable.play, shadowOf(service.btn_play.getDrawable()).getCreatedFromResId());
        service.btn_play.performClick();
        assertPlaying("/m/a.mp4");
        assertEquals(R.drawable.pause, shadowOf(service.btn_play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void closeReleasesThePlayerAndRemovesTheWindow() {
        play(0);
        popUp();
        MediaPlayer mediaPlayer = VideoPlayActivity.mediaPlayer;
        service.btnClose.performClick();
        assertNull(VideoPlayActivity.mediaPlayer);
        // END is the shadow's state after release. The static is nulled, so the next full-screen
        // start builds a fresh player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // After destroy the window's view is detached. Creating another service afterwards must
        // not throw.
        controller.destroy();
        assertFalse(service.resizeSurfaceView1.isAttachedToWindow());
        Robolectric.buildService(FloatingService.class).create();
    }

    @Test
    public void backToFullScreenCarriesOnTheVideoThatPlays() {
        play(0);
        popUp();
        // All 10 s of a.mp4 plus 3 s, so the window has moved on to b.mp4 and is about 3000 ms
        // into it when the button is pressed.
        after(10000 + 3000);
        service.btnOpenActivity.performClick();
        assertEquals(3000, FloatingService.mpCurrentPosition, 100);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        fullScreen();
        // Runs any pending main-looper work before the checks, so the player's position reflects
        // the seek.
        after(0);
        assertPlaying("/m/b.mp4");
        assertEquals(FloatingService.mpCurrentPosition, VideoPlayActivity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void theNextVideoPlaysAndTheWindowTakesItsSize() {
        play(0);
        popUp();
        // Each 10000 ms is one whole video, so playback goes from a to b to c and the window
        // resizes for each one. After c there is no fourth video, so playback stops with position
        // at 3, one past the last index.
        after(10000);
        assertPlaying("/m/b.mp4");
        assertWindow(568, 320);
        after(10000);
        assertPlaying("/m/c.mp4");
        assertWindow(880, 620);
        after(10000);
        assertFalse(VideoPlayActivity.mediaPlayer.isPlaying());
        assertEquals(3, VideoPlayActivity.position);
    }

    @Test
    public void fromServiceTheSameVideoPlaysAgain() {
        play(1);
        // With isFromService set, the test expects completion to replay the same video, so
        // position stays at 1.
        VideoPlayActivity.isFromService = true;
        popUp();
        after(10000);
        assertPlaying("/m/b.mp4");
        assertEquals(1, VideoPlayActivity.position);
    }
}
