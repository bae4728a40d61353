package adapter;

import android.view.View;

/** Told when a list item is acted on. */
public interface ItemCallback<T> {
    void onItemAction(View view, T data);
}
