package app.ads;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import d6.b_2;

public final class NativeAdHeadlineMediaBinder {
    /**
     * Sets the headline TextView to the native ad's e() text and returns the MediaView registered
     * on the NativeAdView.
     */
    public static MediaView bindHeadlineAndMedia(b_2 nativeAd, TextView headlineView, NativeAdView adView) {
        headlineView.setText(nativeAd.e());
        return adView.getMediaView();
    }
}
