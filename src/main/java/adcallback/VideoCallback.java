/*
 * Extends the ads SDK's video lifecycle callback; its one override does nothing.
 */
package adcallback;

import com.cyvozo.maker.Activity.ActOption;

public class VideoCallback extends com.google.android.gms.ads.c_2.a_2 {
    public VideoCallback(ActOption activity) {
    }

    @Override // com.google.android.gms.ads.c_2.a_2
    public void a() {
    }
}
