/*
 * Builds a two-pane picker in code: an album list on the left and a three-column picture grid on
 * the right. Choosing an album sets it as the current album in FirstLoaders and redraws the grid.
 * Choosing a picture sets RESULT_OK with the picture's path under "imgUrl" and finishes.
 */
package com.cyvozo.maker.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.maker.FirstLoaders;

import adapter.ImageAdapter;
import adapter.ThumbAdapter;

import model.ImageItem;

/** The device's pictures by album; tapping a picture returns its path as the "imgUrl" extra. */
public class ActGallery extends Activity {
    public RecyclerView albumList;
    public RecyclerView imageGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirstLoaders loader = FirstLoaders.instance;
        ImageAdapter albums = new ImageAdapter(this);
        ThumbAdapter images = new ThumbAdapter(this);
        // ImageAdapter has already stored the new current album when this runs, so the grid's next
        // bind reads that album.
        albums.callback = (view, album) -> images.notifyDataSetChanged();
        // The tap added the picture to the picks; it only goes back to the caller.
        images.callback = (view, item) -> {
            // ThumbAdapter appended the tapped picture at the end of imageList, so removing the
            // last index takes back exactly that pick and its count.
            loader.removeImage(loader.imageList.size() - 1);
            setResult(RESULT_OK, new Intent().putExtra("imgUrl", ((ImageItem) item).imageUrl));
            finish();
        };
        albumList = new RecyclerView(this);
        albumList.setLayoutManager(new LinearLayoutManager(this));
        albumList.setAdapter(albums);
        imageGrid = new RecyclerView(this);
        imageGrid.setLayoutManager(new GridLayoutManager(this, 3));
        imageGrid.setAdapter(images);
        LinearLayout root = new LinearLayout(this);
        // Zero widths with weights 1 and 3 split the row 1:3, so the albums get a quarter of the
        // width.
        root.addView(albumList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(imageGrid, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
        setContentView(root);
    }
}
