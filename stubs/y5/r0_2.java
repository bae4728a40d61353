// Stand-in for the Google Mobile Ads SDK internal logger.
package y5;

import android.util.Log;

public class r0_2 {
    public static void k(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
