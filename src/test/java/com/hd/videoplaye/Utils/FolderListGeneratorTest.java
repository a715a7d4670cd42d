/*
 * Checks that FolderListGenerator groups videos under the part of their path before the last
 * slash, and that a second call appends to the same map. It also checks that
 * generateFolderHashMap2 yields an equal map and how the saved-videos folder is found.
 */
package com.hd.videoplaye.Utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.hd.videoplaye.Model.Video_Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FolderListGeneratorTest {

    Video_Data a = new Video_Data("/sdcard/Movies/a.mp4", "1", "a.mp4");
    Video_Data b = new Video_Data("/sdcard/DCIM/b.mp4", "2", "b.mp4");
    Video_Data c = new Video_Data("/sdcard/Movies/c.mp4", "1", "c.mp4");
    /**
     * The parent of d is the root, so its key is the empty string.
     */
    Video_Data d = new Video_Data("/d.mp4", "3", "d.mp4");
    HashMap<String, List<Video_Data>> map = new HashMap<>();

    @Test
    public void groupsByParentFolderAndAppends() {
        FolderListGenerator.generateFolderHashMap(new ArrayList<>(asList(a, b, c, d)), map);
        assertEquals(3, map.size());
        assertEquals(asList(a, c), map.get("/sdcard/Movies"));
        assertEquals(asList(d), map.get(""));
        // Adding b again appends to the list rather than replacing it, so DCIM holds b twice.
        FolderListGenerator.generateFolderHashMap(new ArrayList<>(asList(b)), map);
        assertEquals(asList(b, b), map.get("/sdcard/DCIM"));

        HashMap<String, List<Video_Data>> map2 = new HashMap<>();
        // The same five videos in one call, including the duplicate b, must give an equal map.
        FolderListGenerator.generateFolderHashMap2(new ArrayList<>(asList(a, b, c, d, b)), map2);
        assertEquals(map, map2);
    }

    @Test
    public void findsTheSavedVideosFolder() {
        FolderListGenerator.generateFolderHashMap(new ArrayList<>(asList(a, b)), map);
        // Without a /sdcard/VSMP folder the lookup gives null. assertSame below shows it returns
        // the map's own list, not a copy.
        assertNull(FolderListGenerator.getSavedVideoListFromFolderHashMap(map));
        FolderListGenerator.generateFolderHashMap(new ArrayList<>(asList(new Video_Data("/sdcard/VSMP/s.mp4", "4", "s"))), map);
        assertSame(map.get("/sdcard/VSMP"), FolderListGenerator.getSavedVideoListFromFolderHashMap(map));
    }
}
