/*
 * Reads every video from the media store, groups them by parent folder through FolderListGenerator
 * into its static folderListArray, and shows them in one ListView with two modes. With no folder
 * open the rows are folder names, and tapping one lists its videos. Tapping a video hands the
 * folder's list and the index to VideoPlayActivity through its static fields, then starts it. Back
 * returns from videos to folders before it leaves the activity. openFolder alone tells the two
 * modes apart.
 */
package com.hd.videoplaye.Ui.Activityes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hd.videoplaye.Model.AlbumDetail;
import com.hd.videoplaye.Model.Video_Data;
import com.hd.videoplaye.R;
import com.hd.videoplaye.Utils.FolderListGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Display width in pixels, refreshed on every onCreate.
     */
    public static int screenWidth;
    ListView listView;
    // The folder whose videos are listed, or null while the folders are.
    AlbumDetail openFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        ArrayList<Video_Data> videoList = new ArrayList<>();
        // The projection order DATA, BUCKET_ID, DISPLAY_NAME is why columns 0, 1 and 2 fill path,
        // bucket_id and name. A null cursor leaves the list empty, so no folders are shown.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DISPLAY_NAME},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videoList.add(new Video_Data(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
        }
        HashMap<String, List<Video_Data>> hashMap = new HashMap<>();
        FolderListGenerator.generateFolderHashMap(videoList, hashMap);
        // Cleared first because the list is static and outlives the activity; without this a
        // second onCreate would list every folder twice.
        FolderListGenerator.folderListArray.clear();
        // Follows HashMap iteration order, so the order of folders on screen is not fixed.
        // onItemClick still works because showList builds its rows from folderListArray in this
        // same order.
        for (String key : hashMap.keySet()) {
            FolderListGenerator.folderListArray.add(new AlbumDetail(key, hashMap.get(key)));
        }
        showList(null);
    }

    void showList(AlbumDetail folder) {
        openFolder = folder;
        ArrayList<String> rows = new ArrayList<>();
        if (folder == null) {
            for (AlbumDetail album : FolderListGenerator.folderListArray) {
                // Shows only the last path segment: key /sdcard/Movies gives Movies. A key with no
                // slash shows whole, since lastIndexOf gives -1 and -1 + 1 = 0.
                rows.add(album.key.substring(album.key.lastIndexOf('/') + 1));
            }
        } else {
            for (Video_Data video_data : folder.videoList) {
                rows.add(video_data.name);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // In folder mode i indexes folderListArray; in video mode it indexes the open folder's
        // videoList, matching how showList built the rows.
        if (openFolder == null) {
            showList(FolderListGenerator.folderListArray.get(i));
        } else {
            // Set before startActivity because VideoPlayActivity reads these statics in
            // surfaceCreated, not from the Intent. A false isFromService makes playback start from
            // the beginning, with no seek.
            VideoPlayActivity.data = openFolder.videoList;
            VideoPlayActivity.position = i;
            VideoPlayActivity.isFromService = false;
            startActivity(new Intent(this, VideoPlayActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        if (openFolder != null) {
            showList(null);
        } else {
            super.onBackPressed();
        }
    }
}
