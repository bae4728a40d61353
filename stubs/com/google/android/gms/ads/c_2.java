// Stand-in for the Google Mobile Ads SDK class VideoController.
package com.google.android.gms.ads;

public class c_2 {
    public a_2 callbacks;

    /** hasVideoContent: the stand-in ad always carries video. */
    public boolean a() {
        return true;
    }

    public void b(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** Stand-in for VideoController.VideoLifecycleCallbacks; a() is onVideoEnd. */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
