/*
 * Clears the ActSavedStatus interstitial reference, reached through SavedStatusRewardLoader, when
 * b reports an error or when a is called, so ShareClickListener skips showing it.
 */
package app.ads;

public class ClearRewardCallback extends r5.j_2 {
    public final SavedStatusRewardLoader loader;

    public ClearRewardCallback(SavedStatusRewardLoader rewardLoader) {
        this.loader = rewardLoader;
    }

    @Override // r5.j_2
    public void c() {
    }

    @Override // r5.j_2
    public void b(r5.a_2 adError) {
        this.loader.activity.interstitialAd = null;
    }

    @Override // r5.j_2
    public void a() {
        this.loader.activity.interstitialAd = null;
    }
}
