/*
 * Groups videos into lists keyed by the directory part of their path, adding to a map the caller
 * supplies, and finds the list for a folder whose path ends in "/VSMP".
 */
package com.hd.videoplaye.Utils;

import android.util.Log;

import com.hd.videoplaye.Model.AlbumDetail;
import com.hd.videoplaye.Model.Video_Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FolderListGenerator {

    public static ArrayList<AlbumDetail> folderListArray = new ArrayList<>();

    public static void generateFolderHashMap(ArrayList<Video_Data> mylist, HashMap<String,List<Video_Data>> hashMap) {
    for (int i=0; i<mylist.size(); i++){
      Video_Data video_data= mylist.get(i);
        Log.e("TAG", "generateFolderHashMap:>>> "+video_data.bucket_id );
        String picPath = video_data.path;
        String  key = "";
        // Key is the path before the last '/', e.g. "/sdcard/Movies/a.mp4" gives "/sdcard/Movies";
        // paths with no '/' after the first character all share one default key.
        if(picPath.lastIndexOf('/') > 0) key = picPath.substring(0,picPath.lastIndexOf('/'));
          List<Video_Data>mapList = hashMap.get(key);
        if(mapList == null){
          ArrayList<Video_Data> newMapList = new ArrayList<Video_Data>();
          newMapList.add(video_data);
          hashMap.put(key,newMapList);
        }else{
          mapList.add(video_data);
        }

    }

  }

  /**
   * Same grouping as generateFolderHashMap, without the per-item log.
   */
  public static void generateFolderHashMap2(ArrayList<Video_Data> mylist, HashMap<String,List<Video_Data>> hashMap) {
    for (int i=0; i<mylist.size(); i++){
      Video_Data video_data= mylist.get(i);


      String picPath = video_data.path;
      String  key = "";
      if(picPath.lastIndexOf('/') > 0) key = picPath.substring(0,picPath.lastIndexOf('/'));
      List<Video_Data>mapList = hashMap.get(key);
      if(mapList == null){
        ArrayList<Video_Data> newMapList = new ArrayList<Video_Data>();
        newMapList.add(video_data);
        hashMap.put(key,newMapList);
      }else{
        mapList.add(video_data);
      }

    }

  }

  public  static List<Video_Data> getSavedVideoListFromFolderHashMap(HashMap<String,List<Video_Data>> hashMap)
  {
    // Returns the first matching list in the map's unordered iteration, or null when no key ends
    // with "/VSMP".
    for (String key : hashMap.keySet()) {
      if(key.endsWith("/VSMP"))
      {
        return hashMap.get(key);
      }
    }
    return null;
  }




}
