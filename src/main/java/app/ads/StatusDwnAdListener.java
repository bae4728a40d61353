package app.ads;

import com.evbetix.video.activity.ActStatusDwn;

import v5.b_2;
import v5.c_2;

/**
 * v5.c_2 listener whose a() ignores the status it receives. The ActStatusDwn argument is not kept.
 */
public class StatusDwnAdListener implements c_2 {
    public StatusDwnAdListener(ActStatusDwn activity) {
    }

    @Override // v5.c_2
    public void a(b_2 initializationStatus) {
    }
}
