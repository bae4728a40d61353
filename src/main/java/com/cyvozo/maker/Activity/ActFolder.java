/*
 * Lists the .mp4 files in StorageDirs.outputDir by name, newest first. A tap opens ActLastSHare
 * with the tapped file's absolute path as Intent.EXTRA_TEXT. The videos list and the name list
 * share indexes, so a row's position picks its file.
 */
package com.cyvozo.maker.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import storage.StorageDirs;

/**
 * My creations: the saved videos (.mp4) in StorageDirs.outputDir, newest first. A tap opens the
 * share screen with that file.
 */
public class ActFolder extends Activity {
    public ArrayList<File> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_folder);
        File[] files = StorageDirs.outputDir.listFiles((dir, name) -> name.endsWith(".mp4"));
        // listFiles returns null when the folder is missing or can't be read, and the list then
        // stays empty.
        if (files != null) {
            videos.addAll(Arrays.asList(files));
        }
        // Comparing b before a sorts in descending order: a file modified at 2000 ms comes before
        // one modified at 1000 ms.
        videos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<String> names = new ArrayList<>();
        for (File file : videos) {
            names.add(file.getName());
        }
        ListView list = findViewById(R.id.folderList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ActLastSHare.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The path is read by list position, which matches because names was filled from
            // videos in the same order.
            intent.putExtra(Intent.EXTRA_TEXT, videos.get(position).getAbsolutePath());
            startActivity(intent);
        });
    }
}
