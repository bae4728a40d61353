// Stand-in for the Google Mobile Ads SDK class AdSize.
package r5;

import android.content.Context;

public class f_2 {
    public final int width, height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Anchored adaptive size: the given width in dp, height 15% of the screen, kept within 50..90 dp. */
    public static f_2 a(Context context, int widthDp) {
        int screenDp = context.getResources().getConfiguration().screenHeightDp;
        return new f_2(widthDp, Math.max(50, Math.min(90, screenDp * 15 / 100)));
    }
}
