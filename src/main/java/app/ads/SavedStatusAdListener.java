package app.ads;

import com.evbetix.video.activity.ActSavedStatus;

import v5.b_2;
import v5.c_2;

/**
 * v5.c_2 listener whose a() ignores the status it receives. The ActSavedStatus argument is not
 * kept.
 */
public class SavedStatusAdListener implements c_2 {
    public SavedStatusAdListener(ActSavedStatus activity) {
    }

    @Override // v5.c_2
    public void a(b_2 initializationStatus) {
    }
}
