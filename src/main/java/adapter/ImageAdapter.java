/*
 * Shows each album folder in FirstLoaders.instance.items as a row with its first picture and a
 * caption of folder name and picture count. A tap stores that folder as the current album before
 * it calls the callback, so a listener that redraws the picture grid already reads the new album.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.maker.FirstLoaders;

import model.ImageItem;

import java.io.File;
import java.util.ArrayList;

/** The device's albums; a tap shows that album's pictures. */
public class ImageAdapter extends RecyclerView.Adapter<ItemHolder> {
    public ItemCallback<Object> callback;

    public ImageAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        return FirstLoaders.instance.items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        FirstLoaders loader = FirstLoaders.instance;
        // The TreeMap keeps its folder keys sorted, so position n is the n-th folder in path
        // order.
        String album = new ArrayList<>(loader.items.keySet()).get(position);
        ArrayList<ImageItem> images = loader.items.get(album);
        // Example: "/sdcard/DCIM/Camera" with 12 pictures gets the caption "Camera (12)".
        holder.bind(images.get(0).imageUrl, new File(album).getName() + " (" + images.size() + ")");
        holder.itemView.setOnClickListener(v -> {
            loader.setCurrentItem(album);
            callback.onItemAction(v, album);
        });
    }
}
