/*
 * Lists the audio files found on external storage by name; the file list and the name list share
 * indexes. A tap reads the song's duration with MediaMetadataRetriever. If the duration is
 * positive, the song is stored as FirstLoaders.instance.audioItem and the screen finishes with
 * RESULT_OK. Otherwise a toast is shown and the screen stays open.
 */
package com.evbetix.video.activity;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvozo.maker.FirstLoaders;

import model.AudioItem;

import util.FileUtils;

import java.io.File;
import java.util.ArrayList;

/** The device's songs; tapping one makes it the video's music. */
public class ActMusic extends Activity {
    public ListView songList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<File> songs = FileUtils.list(Environment.getExternalStorageDirectory(), "(?i).+\\.(mp3|m4a|wav|aac|ogg)");
        ArrayList<String> names = new ArrayList<>();
        for (File song : songs) {
            names.add(song.getName());
        }
        songList = new ListView(this);
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        songList.setOnItemClickListener((parent, view, position, id) -> {
            AudioItem item = new AudioItem();
            item.filePath = songs.get(position).getAbsolutePath();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(item.filePath);
                // A missing duration key gives null, which parseLong rejects with
                // NumberFormatException; a path that can't be opened makes setDataSource throw
                // IllegalArgumentException. Both are RuntimeExceptions, so in either case duration
                // stays 0 and the check below catches it.
                item.duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException e) {
            }
            // The song is looped to the video's length, which needs a known, positive duration.
            if (item.duration <= 0) {
                Toast.makeText(this, "Can not read this song", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the song is stored here; useCustomAudio is left as it is.
            FirstLoaders.instance.audioItem = item;
            setResult(RESULT_OK);
            finish();
        });
        setContentView(songList);
    }
}
