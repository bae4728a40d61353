/*
 * Adds nothing to View beyond the constructor that inflation from XML needs.
 */
package com.evbetix.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The sliding panel's arrow. */
public class ExpandIconView extends View {
    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
