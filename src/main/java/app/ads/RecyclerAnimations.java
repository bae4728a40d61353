package app.ads;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAnimations {
    /**
     * Gives the RecyclerView a new DefaultItemAnimator, replacing any item animator it had.
     */
    public static void useDefaultItemAnimator(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
