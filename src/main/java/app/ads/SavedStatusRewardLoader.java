package app.ads;

import com.evbetix.video.activity.ActSavedStatus;

/**
 * Stores a loaded interstitial in ActSavedStatus, or null on failure. It then attaches
 * ClearRewardCallback, so later errors or a() calls null the field again.
 */
public class SavedStatusRewardLoader extends s5.d_2 {
    public final ActSavedStatus activity;

    public SavedStatusRewardLoader(ActSavedStatus activity) {
        this.activity = activity;
    }

    @Override // s5.d_2
    public void a(r5.k_2 loadAdError) {
        this.activity.interstitialAd = null;
    }

    @Override // s5.d_2
    public void b(Object obj) {
        s5.c_2 interstitial = (s5.c_2) obj;
        this.activity.interstitialAd = interstitial;
        this.activity.interstitialAd.a(new ClearRewardCallback(this));
    }
}
