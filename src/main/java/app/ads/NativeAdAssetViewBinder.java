package app.ads;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdAssetViewBinder {
    /**
     * Finds the icon, price, star rating and store views by id inside the NativeAdView and
     * registers each one on it, for the other binders to read back.
     */
    public static void assignAssetViews(NativeAdView adView, int iconViewId, int priceViewId, int starRatingViewId, int storeViewId) {
        adView.setIconView(adView.findViewById(iconViewId));
        adView.setPriceView(adView.findViewById(priceViewId));
        adView.setStarRatingView(adView.findViewById(starRatingViewId));
        adView.setStoreView(adView.findViewById(storeViewId));
    }
}
