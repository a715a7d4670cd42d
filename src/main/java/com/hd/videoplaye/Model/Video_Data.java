/*
 * One video as read from the media store: file path, bucket id and display name, in that order.
 */
package com.hd.videoplaye.Model;

public class Video_Data {

    public String path;
    public String bucket_id;
    public String name;

    public Video_Data(String path, String bucket_id, String name) {
        this.path = path;
        this.bucket_id = bucket_id;
        this.name = name;
    }
}
