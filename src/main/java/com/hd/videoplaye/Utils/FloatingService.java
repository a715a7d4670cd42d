/*
 * Shows a draggable floating overlay that plays video through the static media player shared with
 * VideoPlayActivity, taking the playlist and index from that activity's static fields on creation.
 * onCreate sizes the window from the video dimensions, adds it to the window manager, registers
 * the surface callback and wires the touch and button handlers. surfaceCreated then binds the
 * player to the overlay surface and starts playback. A completion listener reloads the player from
 * the shared position and resizes the window. Close releases the shared player and stops the
 * service; open hands the playlist, index and playback time back to VideoPlayActivity before
 * stopping.
 */
package com.hd.videoplaye.Utils;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hd.videoplaye.Extra.Constant;
import com.hd.videoplaye.Extra.ResizeSurfaceView;
import com.hd.videoplaye.Model.Video_Data;
import com.hd.videoplaye.R;
import com.hd.videoplaye.Ui.Activityes.MainActivity;
import com.hd.videoplaye.Ui.Activityes.VideoPlayActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class FloatingService extends Service implements View.OnClickListener, SurfaceHolder.Callback {

    private View mFloatingView;
    private WindowManager mWindowManager;
    ImageView btn_play, btnClose, btnOpenActivity;
    ResizeSurfaceView resizeSurfaceView1;
    SurfaceHolder surfaceHolder;
    WindowManager.LayoutParams params;
    /**
     * Playlist taken by reference from VideoPlayActivity.data in onCreate and written back when
     * the activity is reopened.
     */
    public ArrayList<Video_Data> mData = new ArrayList<>();
    /**
     * Index into mData of the current video; kept in step with VideoPlayActivity.position after
     * each completion.
     */
    public int mPosition = 0;
    /**
     * Playback time in milliseconds captured by the open button; static so it stays readable after
     * the service stops.
     */
    public static int mpCurrentPosition;
    /**
     * Window size in pixels; 600 is kept only when no player exists, otherwise a third of the
     * video size adjusted by UpdateHeightWidth.
     */
    int Vwidth = 600;
    int VHeight = 600;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On Android O and later startForeground is called and stopForeground(true) then removes
        // the notification at once; both branches return 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new NotificationCompat.Builder(this, "com.earth.wallpaper.hd.ANDROID")
                    .setContentTitle("")
                    .setContentText("").build();
            startForeground(1, notification);
            stopForeground(true);
        } else {
            return 0;
        }
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These are the same objects the activity holds, so the activity must set them before
        // starting this service.
        mData = VideoPlayActivity.data;
        mPosition = VideoPlayActivity.position;
        mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);

        int LAYOUT_FLAG;
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Example: a 1920x1080 video gives 640x360, which UpdateHeightWidth leaves unchanged
        // unless 640 exceeds the screen width.
        if (VideoPlayActivity.mediaPlayer != null) {
            Vwidth = VideoPlayActivity.mediaPlayer.getVideoWidth() / 3;
            VHeight = VideoPlayActivity.mediaPlayer.getVideoHeight() / 3;
        }
        UpdateHeightWidth();

        // FLAG_NOT_FOCUSABLE keeps key focus with the app underneath and lets touches outside the
        // window pass through to it.
        params = new WindowManager.LayoutParams(Vwidth, VHeight, LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        mWindowManager.addView(mFloatingView, params);

        resizeSurfaceView1 = mFloatingView.findViewById(R.id.SurfaceView);
        Log.e("TAG", "onCreate: " + mData.size() + " >>> " + mPosition);
        Log.e("TAG", "onCreate: " + mData.toString());

        // surfaceCreated fires once the overlay surface exists; only then can the player draw into
        // it.
        surfaceHolder = resizeSurfaceView1.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        surfaceHolder.addCallback(this);

        btnClose = mFloatingView.findViewById(R.id.btnClose);
        btnOpenActivity = mFloatingView.findViewById(R.id.btnOpenActivity);
        btn_play = mFloatingView.findViewById(R.id.btn_play);

        btn_play.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnOpenActivity.setOnClickListener(this);

        updateServicePlayButton();

        // Controls start visible and are hidden 2 seconds later.
        ShowHidePlayCantrolService(true);
        HideCantore1();

        resizeSurfaceView1.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                event.getX();
                event.getY();
                // Down shows the controls and records the start; up treats a press shorter than
                // MAX_CLICK_DURATION as a tap; move drags the window.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        ShowHidePlayCantrolService(true);
                        return true;

                    case MotionEvent.ACTION_UP:
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        // Down has already shown the controls, so isShowCantrol is normally true
                        // here and a tap schedules hiding after 2 seconds; a longer press hides
                        // them at once.
                        if (clickDuration < MAX_CLICK_DURATION) {
                            if (isShowCantrol) {
                                HideCantore1();
                            } else {
                                ShowHidePlayCantrolService(true);
                            }
                        } else {
                            ShowHidePlayCantrolService(false);
                        }
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // The window follows the raw finger delta: down at rawX 100 with params.x
                        // 50, then moving to rawX 130, gives params.x 80.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;

                }
                return false;
            }
        });

        if (VideoPlayActivity.mediaPlayer != null)
        VideoPlayActivity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                VideoPlayActivity.mediaPlayer = mediaPlayer;

                // When isFromService is set the position is not advanced, so the same entry is
                // reloaded below.
                if (VideoPlayActivity.isFromService) {
                    VideoPlayActivity.mediaPlayer.start();
                } else {
                    VideoPlayActivity.position += 1;
                }

                // Loads only while the index is inside the playlist and Constant.searchable is
                // false; otherwise playback just ends.
                if (mData.size() > VideoPlayActivity.position && !Constant.searchable) {
                    try {
                        // MediaPlayer must be reset before a new data source is set, and prepared
                        // before start.
                        VideoPlayActivity.mediaPlayer.reset();
                        VideoPlayActivity.mediaPlayer.setDataSource(mData.get(VideoPlayActivity.position).path);
                        VideoPlayActivity.mediaPlayer.prepare();
                        VideoPlayActivity.mediaPlayer.start();
                        mPosition = VideoPlayActivity.position;

                        // Each video can have different dimensions, so the window is resized to
                        // match.
                        Vwidth = VideoPlayActivity.mediaPlayer.getVideoWidth() / 3;
                        VHeight = VideoPlayActivity.mediaPlayer.getVideoHeight() / 3;
                        UpdateHeightWidth();

                        params.width = Vwidth;
                        params.height = VHeight;
                        mWindowManager.updateViewLayout(mFloatingView, params);

                    } catch (Exception e) {
                        // On failure only a log line is written and the window keeps its previous
                        // size.
                        Log.e("TAG", "onCompletion:>>> " + e.getMessage());
                    }
                }

            }
        });

    }

    /**
     * Doubles both sides if either is under 300, e.g. 160x90 becomes 320x180; if the width is then
     * wider than MainActivity.screenWidth, it becomes screenWidth minus 200 and the height drops
     * by a fixed 100.
     */
    private void UpdateHeightWidth() {
        Log.e("TAG", "UpdateHeightWidth: " + Vwidth + " >>> " + VHeight);
        if ((Vwidth < 300 || VHeight < 300)) {
            Vwidth = Vwidth * 2;
            VHeight = VHeight * 2;
        }
        if (Vwidth > MainActivity.screenWidth) {
            Vwidth = MainActivity.screenWidth - 200;
            VHeight = VHeight - 100;
        }
        Log.e("TAG", "UpdateHeightWidth:>>> " + Vwidth + " >>> " + VHeight);
    }

    /**
     * Set on ACTION_DOWN and compared on ACTION_UP to tell a tap from a long press.
     */
    private long startClickTime;
    private static final int MAX_CLICK_DURATION = 200;
    public boolean isShowCantrol = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay must be removed or it stays on screen after the service is gone.
        if (mFloatingView != null) mWindowManager.removeView(mFloatingView);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:

                // The shared player is released and its static field nulled, so later null checks
                // in this class and surfaceCreated see no player.
                VideoPlayActivity.mediaPlayer.stop();
                VideoPlayActivity.mediaPlayer.release();
                VideoPlayActivity.mediaPlayer = null;
                stopSelf();

                break;
            case R.id.btnOpenActivity:
                VideoPlayActivity.data = mData;
                VideoPlayActivity.position = mPosition;
                VideoPlayActivity.isFromService = true;
                // The time is read before stop, since a stopped player must be prepared again
                // before it can be read or started.
                mpCurrentPosition = VideoPlayActivity.mediaPlayer.getCurrentPosition();
                VideoPlayActivity.mediaPlayer.stop();
                //Open the Activity
                Intent intent = new Intent(getApplicationContext(), VideoPlayActivity.class);
                // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
                stopSelf();
                break;
            case R.id.btn_play:
                if (VideoPlayActivity.mediaPlayer != null) {
                    if (VideoPlayActivity.mediaPlayer.isPlaying()) {
                        VideoPlayActivity.mediaPlayer.pause();
                        // Pausing keeps the controls shown and schedules no hide, so they stay
                        // until the next touch.
                        ShowHidePlayCantrolService(true);
                    } else {
                        VideoPlayActivity.mediaPlayer.start();
                    }
                    updateServicePlayButton();
                }
                break;
        }
    }

    /**
     * Does nothing when no player exists, leaving the icon as it was.
     */
    public void updateServicePlayButton() {
        if (VideoPlayActivity.mediaPlayer != null) {
            if (VideoPlayActivity.mediaPlayer.isPlaying()) {
                btn_play.setImageResource(R.drawable.pause);
            } else {
                btn_play.setImageResource(R.drawable.play);
            }
        }
    }

    public void HideCantore1() {
        // Each call posts its own delayed hide and none is cancelled, so an earlier one can hide
        // controls shown after it was posted.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowHidePlayCantrolService(false);
            }
        }, 2000);
    }

    public void ShowHidePlayCantrolService(boolean b) {
        if (b) {
            isShowCantrol = true;
            btn_play.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.VISIBLE);
            btnOpenActivity.setVisibility(View.VISIBLE);
        } else {
            isShowCantrol = false;
            btn_play.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
            btnOpenActivity.setVisibility(View.GONE);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without a player there is nothing to show, so the service stops itself.
        if (VideoPlayActivity.mediaPlayer != null) {
            VideoPlayActivity.mediaPlayer.setDisplay(holder);
            Log.e("TAG", "surfaceCreated:service " + VideoPlayActivity.mediaPlayer.isPlaying());
            surfaceHolder = holder;
            resizeSurfaceView1.requestFocus();
            if (!VideoPlayActivity.mediaPlayer.isPlaying()) {
                VideoPlayActivity.mediaPlayer.start();
            }
        } else {
            stopSelf();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
