package playerutil;

import android.content.Context;
import android.os.Build;

/** Stand-in for ExoPlayer's Util.getUserAgent. */
public class PlayerTools {
    public static String getUserAgent(Context context, String appName) {
        // Leaves out the app version and library suffix that ExoPlayer's Util.getUserAgent
        // appends.
        return appName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
