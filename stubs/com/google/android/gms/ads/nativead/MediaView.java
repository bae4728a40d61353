// Stand-in for the Google Mobile Ads SDK class MediaView.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public u6.kn mediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(u6.kn mediaContent) {
        this.mediaContent = mediaContent;
    }
}
