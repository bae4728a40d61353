/*
 * Shows the picks in FirstLoaders.instance.imageList, in order. The caption is "X" while expanded
 * is true and empty, and so hidden, otherwise. Tapping the caption removes that pick and one of
 * its counts, redraws every row and calls the callback with null data.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.maker.FirstLoaders;

/** The picks; while the panel is expanded each has a mark that removes it. */
public class SavedVideoAdapter extends RecyclerView.Adapter<ItemHolder> {
    public boolean expanded;
    public ItemCallback<Object> callback;

    public SavedVideoAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        return FirstLoaders.instance.imageList.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // expanded is read only on bind, so a change shows only after the data is redrawn.
        holder.bind(FirstLoaders.instance.imageList.get(position).imageUrl, expanded ? "X" : "");
        holder.text.setOnClickListener(v -> {
            // The holder's position is read at tap time, because earlier removals shift the later
            // rows away from their bind-time position.
            FirstLoaders.instance.removeImage(holder.getAdapterPosition());
            notifyDataSetChanged();
            callback.onItemAction(v, null);
        });
    }
}
