/*
 * Lists the template slots' image paths, each captioned with its slot number. A tap records the
 * slot in ActSavedStatus.selectedIndex and opens ActGallery for a result with request code 102.
 * That way the result handler knows which slot the returned picture fills.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.maker.Activity.ActGallery;
import com.evbetix.video.activity.ActSavedStatus;

import java.util.ArrayList;

/** The template's slots, empty or showing their cropped photo; a tap fills that slot from the gallery. */
public class SelectedImageAdapter extends RecyclerView.Adapter<ItemHolder> {
    public Activity activity;
    public ArrayList<String> paths;

    public SelectedImageAdapter(Activity activity, ArrayList<String> list) {
        this.activity = activity;
        this.paths = list;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Slot positions start at 0, so the first slot's caption is "1".
        holder.bind(paths.get(position), String.valueOf(position + 1));
        holder.itemView.setOnClickListener(v -> {
            // The index has to be stored before the gallery starts, because the gallery's result
            // carries only the picture path.
            ActSavedStatus.selectedIndex = position;
            activity.startActivityForResult(new Intent(activity, ActGallery.class), 102);
        });
    }
}
