/*
 * Pairs a folder key with its videos, copying the passed list so later edits to the source list
 * don't reach it.
 */
package com.hd.videoplaye.Model;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetail {

    // The folder's path, as FolderListGenerator keys it, and its videos.
    public String key;
    public ArrayList<Video_Data> videoList;

    public AlbumDetail(String key, List<Video_Data> videoList) {
        this.key = key;
        this.videoList = new ArrayList<>(videoList);
    }
}
