/*
 * Shows either itself or emptyView, depending on whether the adapter has items. The check runs on
 * a full change, an insert or a removal, and when an empty view is set. update uses both the
 * adapter and emptyView unchecked, so call setAdapter, then setEmptyView, before the adapter
 * reports any change.
 */
package com.evbetix.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that shows its empty view instead while it has no items. */
public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Item-changed events are not observed, because they leave the item count as it is.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                update();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                update();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                update();
            }
        });
    }

    public void setEmptyView(View view) {
        emptyView = view;
        update();
    }

    private void update() {
        boolean empty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // Exactly one of the two views is visible after each update.
        setVisibility(empty ? GONE : VISIBLE);
    }
}
