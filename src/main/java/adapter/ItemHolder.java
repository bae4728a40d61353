/*
 * Holds one inflated item_thumb row and fills it: Glide loads the picture at a path into the image
 * view, and the caption goes into the text view. The album, pick, slot and picture lists all use
 * this holder, each with its own caption.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

/** A list item: a picture with a caption over it. */
public class ItemHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView text;

    public ItemHolder(ViewGroup parent) {
        // With attachToRoot false the RecyclerView adds the row itself, while the row still gets
        // the parent's layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false));
        image = itemView.findViewById(R.id.itemImage);
        text = itemView.findViewById(R.id.itemText);
    }

    public void bind(String path, String caption) {
        Glide.with(image.getContext().getApplicationContext()).load(path).into(image);
        text.setText(caption);
        // An empty caption hides the text; the pick list relies on this to hide its remove mark
        // while collapsed.
        text.setVisibility(caption.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
