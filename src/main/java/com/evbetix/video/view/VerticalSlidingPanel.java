/*
 * Switches the second child's height between its inflated height and MATCH_PARENT, and records the
 * result in panelState. setDragView makes a view toggle the panel on click. If dragging was
 * enabled first, a vertical move past the touch slop also counts as a swipe: up expands, down
 * collapses. Each change calls the listener.
 */
package com.evbetix.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layout whose second child is a panel at its bottom. Tapping the drag view, or dragging it up
 * or down, expands the panel over the layout or collapses it back.
 */
public class VerticalSlidingPanel extends FrameLayout {
    /**
     * This class only ever sets EXPANDED and COLLAPSED.
     */
    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN }

    /**
     * This class never calls onPanelAnchored or onPanelShown.
     */
    public interface PanelSlideListener {
        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelShown(View panel);
    }

    public PanelState panelState = PanelState.COLLAPSED;
    private PanelSlideListener listener;
    private boolean dragEnabled;
    private int collapsedHeight;
    private float downY;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read once after inflation. Whatever the XML set, such as a pixel value or WRAP_CONTENT,
        // is what collapsing restores.
        collapsedHeight = getChildAt(1).getLayoutParams().height;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    /** Lets the drag view be dragged as well as tapped; set before setDragView. */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDragView(View dragView) {
        // The click toggles the panel: from COLLAPSED it expands, from EXPANDED it collapses.
        dragView.setOnClickListener(v -> setExpanded(panelState != PanelState.EXPANDED));
        if (!dragEnabled) {
            return;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        dragView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Raw screen coordinates stay stable even when the drag view moves as the panel
                // resizes.
                downY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float dy = event.getRawY() - downY;
                // Example with a slop of 8 px: releasing 5 px from the press counts as a tap and
                // goes through the click listener, while releasing 40 px higher gives dy -40 and
                // expands the panel.
                if (Math.abs(dy) <= slop) {
                    v.performClick();
                } else {
                    setExpanded(dy < 0);
                }
            }
            // Consuming every event suppresses the view's own click handling, so a tap reaches the
            // toggle only through performClick.
            return true;
        });
    }

    public void collapsePanel() {
        setExpanded(false);
    }

    private void setExpanded(boolean expand) {
        View panel = getChildAt(1);
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        params.height = expand ? LayoutParams.MATCH_PARENT : collapsedHeight;
        panel.setLayoutParams(params);
        // The state is updated before the listener runs, so the listener sees the new state.
        panelState = expand ? PanelState.EXPANDED : PanelState.COLLAPSED;
        if (expand) {
            // The listener is called without a null check, so setPanelSlideListener must come
            // before the first toggle.
            listener.onPanelExpanded(panel);
        } else {
            listener.onPanelCollapsed(panel);
        }
    }
}
