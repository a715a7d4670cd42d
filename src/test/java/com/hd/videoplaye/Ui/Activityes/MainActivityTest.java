/*
 * Checks MainActivity's two-level list on a 1080-wide screen. Folder names come first, and a click
 * shows the chosen folder's videos. Back returns to the folders without finishing, and a video
 * click hands the folder list and the index to VideoPlayActivity.
 */
package com.hd.videoplaye.Ui.Activityes;

import static com.hd.videoplaye.Device.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.hd.videoplaye.Device;
import com.hd.videoplaye.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class MainActivityTest {

    @Test
    public void listsFoldersThenVideosAndOpensTheChosenOne() {
        Device device = new Device();
        device.addVideo("/sdcard/Movies/a.mp4", "1", 1920, 1080);
        device.addVideo("/sdcard/DCIM/Camera/b.mp4", "2", 1920, 1080);
        device.addVideo("/sdcard/Movies/c.mp4", "1", 1920, 1080);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1080, MainActivity.screenWidth);
        ListView listView = activity.findViewById(R.id.listView);
        // Compared as sets because folder order follows HashMap iteration.
        assertEquals(new HashSet<>(Arrays.asList("Camera", "Movies")), new HashSet<>(rows(listView)));

        // Looked up rather than assumed for the same reason. It still points at Movies after Back,
        // because folderListArray is unchanged.
        int movies = rows(listView).indexOf("Movies");
        listView.performItemClick(null, movies, 0);
        // Videos keep their insertion order, a then c, while b sits in Camera.
        assertEquals(Arrays.asList("a.mp4", "c.mp4"), rows(listView));
        activity.onBackPressed();
        assertEquals(2, rows(listView).size());
        assertFalse(activity.isFinishing());

        listView.performItemClick(null, movies, 0);
        // The second video of Movies, so the expected position is 1 and the path is c.mp4.
        listView.performItemClick(null, 1, 0);
        Device.launch(VideoPlayActivity.class);
        assertEquals(1, VideoPlayActivity.position);
        assertEquals(2, VideoPlayActivity.data.size());
        assertEquals("/sdcard/Movies/c.mp4", VideoPlayActivity.data.get(1).path);
        assertFalse(VideoPlayActivity.isFromService);
    }
}
