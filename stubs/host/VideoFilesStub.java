package host;

import android.media.MediaPlayer;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/** Stand-in for the device's video files under ShadowMediaPlayer: each path added has a duration, width and height. */
public class VideoFilesStub implements ShadowMediaPlayer.MediaInfoProvider, ShadowMediaPlayer.CreateListener {

    final HashMap<DataSource, int[]> files = new HashMap<>();
    ShadowMediaPlayer player;

    public VideoFilesStub() {
        ShadowMediaPlayer.setMediaInfoProvider(this);
        ShadowMediaPlayer.setCreateListener(this);
    }

    public void add(String path, int duration, int width, int height) {
        files.put(DataSource.toDataSource(path), new int[]{duration, width, height});
    }

    @Override
    public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
        player = shadow;
    }

    /**
     * A real MediaPlayer reads duration and size from the file itself; here they come only from
     * add(), and an unknown path gets null.
     */
    @Override
    public ShadowMediaPlayer.MediaInfo get(DataSource source) {
        int[] file = files.get(source);
        if (file == null) return null;
        ReflectionHelpers.setField(player, "videoWidth", file[1]);
        ReflectionHelpers.setField(player, "videoHeight", file[2]);
        return new ShadowMediaPlayer.MediaInfo(file[0], 0);
    }
}
