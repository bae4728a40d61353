// Stand-in for the Google Mobile Ads SDK class InterstitialAd.
package s5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public r5.j_2 callback;

    /** Load: hands a new interstitial to the callback on the main thread. */
    public static void d(Context context, String adUnitId, a_2 request, d_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new c_2()));
    }

    public void a(r5.j_2 callback) {
        this.callback = callback;
    }

    /** Shows a full-screen dialog; closing it reports the dismissal. */
    public void c(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setOnDismissListener(d -> callback.a());
        dialog.show();
        callback.c();
    }
}
