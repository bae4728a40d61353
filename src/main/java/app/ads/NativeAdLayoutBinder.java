package app.ads;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLayoutBinder {
    /**
     * Registers the given MediaView and the headline, body and call-to-action views found by id.
     * This must happen before the binders that read these views back.
     */
    public static void assignMediaAndTextViews(NativeAdView adView, MediaView mediaView, int headlineViewId, int bodyViewId, int ctaViewId) {
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(headlineViewId));
        adView.setBodyView(adView.findViewById(bodyViewId));
        adView.setCallToActionView(adView.findViewById(ctaViewId));
    }
}
