package app.ads;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdIconBinder {
    /**
     * Shows the drawable in the icon view, then applies the visibility to the icon view registered
     * on the NativeAdView.
     */
    public static void bindIcon(ImageView iconView, Drawable drawable, NativeAdView adView, int visibility) {
        iconView.setImageDrawable(drawable);
        adView.getIconView().setVisibility(visibility);
    }
}
