package app.ads;

import com.evbetix.video.activity.ActSavedStatus;

/**
 * Ad callback whose a() does nothing. The ActSavedStatus argument is not kept.
 */
public class SavedStatusAdCallback extends com.google.android.gms.ads.c_2.a_2 {
    public SavedStatusAdCallback(ActSavedStatus activity) {
    }

    @Override // com.google.android.gms.ads.c_2.a_2
    public void a() {
    }
}
