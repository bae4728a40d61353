// Stand-in for the Google Mobile Ads SDK class AdLoader.
package r5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class d_2 {
    public final a_2 builder;

    d_2(a_2 builder) {
        this.builder = builder;
    }

    /** Hands one native ad to the loaded-listener on the main thread. */
    public void a(u6.fn request) {
        new Handler(Looper.getMainLooper()).post(() -> builder.listener.a(new u6.uy()));
    }

    /** Stand-in for AdLoader.Builder. */
    public static class a_2 {
        public final a_2 b = this;
        d6.b_2.c_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 b(d6.b_2.c_2 listener) {
            this.listener = listener;
            return this;
        }

        /** Native ad options are accepted and not used. */
        public void W2(u6.jq options) throws android.os.RemoteException {
        }

        /** Loads never fail here, so the listener is not called. */
        public a_2 c(b_2 adListener) {
            return this;
        }

        public d_2 a() {
            return new d_2(this);
        }
    }
}
