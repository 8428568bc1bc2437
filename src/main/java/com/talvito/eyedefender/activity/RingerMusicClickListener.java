package com.talvito.eyedefender.activity;

import android.content.DialogInterface;
import android.media.AudioManager;

import com.talvito.eyedefender.vo.Music;

import java.util.List;

/**
 * Plays the chosen music item; titles and musics must share indexes so which matches both.
 */
final class RingerMusicClickListener implements DialogInterface.OnClickListener {
    final RingerActivity activity;
    private final List musics;
    private final String[] titles;

    RingerMusicClickListener(RingerActivity activity, String[] titles, List musics) {
        super();
        this.activity = activity;
        this.titles = titles;
        this.musics = musics;
    }
    

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Two params play the file by its path, as for any sound outside the app; the first is the
        // music stream.
        new RingerPlayTask(activity).execute(new String[] {
                String.valueOf(AudioManager.STREAM_MUSIC),
                ((Music) musics.get(which)).getData()});
    }
}
