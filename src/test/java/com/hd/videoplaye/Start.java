/*
 * Launches MainActivity as the launcher would, over three videos in two folders, and prints the
 * folder rows. It then opens each folder in turn and prints its video rows. Back after each one
 * returns to the folder list, so the next click again picks a folder.
 */
package com.hd.videoplaye;

import android.content.Intent;
import android.widget.ListView;

import com.hd.videoplaye.Ui.Activityes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start (mvn -q test -Dtest=Start): MainActivity launched over videos in two folders, and the rows it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Device device = new Device();
        device.addVideo("/storage/emulated/0/Movies/Holiday.mp4", "1", 1920, 1080);
        device.addVideo("/storage/emulated/0/Movies/Birthday.mp4", "1", 1280, 720);
        device.addVideo("/storage/emulated/0/DCIM/Camera/VID_0001.mp4", "2", 1920, 1080);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ListView listView = activity.findViewById(R.id.listView);
        System.out.println("Folders: " + Device.rows(listView));
        // Folder order follows HashMap iteration, so the printed names show which folder came
        // first.
        for (int i = 0; i < 2; i++) {
            listView.performItemClick(null, i, 0);
            System.out.println("Folder " + (i + 1) + ": " + Device.rows(listView));
            activity.onBackPressed();
        }
    }
}
