// Stand-in for the Google Mobile Ads SDK internal MediaContent implementation.
package u6;

import com.google.android.gms.ads.c_2;

public class kn {
    public final c_2 controller = new c_2();

    /** getVideoController */
    public c_2 a() {
        return controller;
    }
}
