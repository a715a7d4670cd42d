/*
 * Test helper for the device side of the app under Robolectric. Each Device registers
 * MediaStoreStub under the media authority, so MainActivity's query returns the videos added here.
 * Its VideoFilesStub gives ShadowMediaPlayer a duration and size for those same paths. Static
 * helpers launch the activity the app last started, read a ListView's rows, and fire surface
 * creation on a SurfaceView.
 */
package com.hd.videoplaye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import host.MediaStoreStub;
import host.VideoFilesStub;

import java.util.ArrayList;
import java.util.List;

/** What the device does for the app under Robolectric: its videos, starting what the app starts, and creating surfaces. */
public class Device {

    final VideoFilesStub files = new VideoFilesStub();

    public Device() {
        // EXTERNAL_CONTENT_URI belongs to the media authority, so content resolver calls in the
        // app land on MediaStoreStub.
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
    }

    public void addVideo(String path, String bucket_id, int width, int height) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.BUCKET_ID, bucket_id);
        // The display name is the text after the last slash, so /m/a.mp4 gives a.mp4. Every file
        // gets a 10000 ms duration.
        values.put(MediaStore.Video.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        files.add(path, 10000, width, height);
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        // Takes the next activity the app started and fails unless it has the expected class.
        // setup then drives it through create, start and resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static List<Object> rows(ListView listView) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < listView.getCount(); i++) rows.add(listView.getItemAtPosition(i));
        return rows;
    }

    public static void createSurface(SurfaceView view) {
        // Calls surfaceCreated on every callback added to the view's holder, which is what starts
        // playback in VideoPlayActivity.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
    }
}
