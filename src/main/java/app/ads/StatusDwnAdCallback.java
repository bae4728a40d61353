package app.ads;

import com.evbetix.video.activity.ActStatusDwn;

/**
 * Ad callback whose a() does nothing. The ActStatusDwn argument is not kept.
 */
public class StatusDwnAdCallback extends com.google.android.gms.ads.c_2.a_2 {
    public StatusDwnAdCallback(ActStatusDwn activity) {
    }

    @Override // com.google.android.gms.ads.c_2.a_2
    public void a() {
    }
}
