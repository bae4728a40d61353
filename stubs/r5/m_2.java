// Stand-in for the Google Mobile Ads SDK class MobileAds.
package r5;

import android.content.Context;

public class m_2 {
    public static o_2 settings;

    /** Initialization finishes at once and reports to the listener. */
    public static void a(Context context, v5.c_2 listener) {
        listener.a(new v5.b_2());
    }

    public static void b(o_2 configuration) {
        settings = configuration;
    }
}
