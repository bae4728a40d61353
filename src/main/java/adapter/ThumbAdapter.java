/*
 * Shows the pictures of the album named by FirstLoaders.instance.currentItem, each captioned with
 * how many times its path is among the picks. A tap adds the picture to the picks, redraws that
 * row with its new count and passes the ImageItem to the callback.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.maker.FirstLoaders;

import model.ImageItem;

import java.util.ArrayList;

/** The shown album's pictures, each with how often it is picked; a tap picks one. */
public class ThumbAdapter extends RecyclerView.Adapter<ItemHolder> {
    public ItemCallback<Object> callback;

    public ThumbAdapter(Context context) {
    }

    private static ArrayList<ImageItem> images() {
        FirstLoaders loader = FirstLoaders.instance;
        // If no album is chosen, or the album isn't in the map, the list is empty rather than
        // null.
        ArrayList<ImageItem> images = loader.currentItem == null ? null : loader.items.get(loader.currentItem);
        return images == null ? new ArrayList<>() : images;
    }

    @Override
    public int getItemCount() {
        return images().size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // images() is looked up again on every call, so after a notify the list follows the
        // current album.
        ImageItem item = images().get(position);
        // A path that was never picked has no count, so its caption is empty and hidden; a path
        // picked twice shows "2".
        Integer count = FirstLoaders.instance.selectedItems.get(item.imageUrl);
        holder.bind(item.imageUrl, count == null ? "" : String.valueOf(count));
        holder.itemView.setOnClickListener(v -> {
            FirstLoaders.instance.addImage(item);
            notifyItemChanged(position);
            callback.onItemAction(v, item);
        });
    }
}
