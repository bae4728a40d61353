/*
 * After export, a click on the share dialog's button closes the dialog and opens ActLastSHare with
 * the output path. It then finishes ActSavedStatus and shows the interstitial if one is loaded.
 */
package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evbetix.video.activity.ActSavedStatus;
import com.cyvozo.maker.Activity.ActLastSHare;

public class ShareClickListener implements View.OnClickListener {
    public final ActSavedStatus activity;
    public final Dialog dialog;

    public ShareClickListener(ActSavedStatus activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Dismissed first, before finish() tears down the activity the dialog belongs to.
        this.dialog.dismiss();
        Intent i = new Intent(this.activity, ActLastSHare.class);
        // setFlags replaces all flags, so it must come before addFlags.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ActLastSHare receives the exported file's path as the EXTRA_TEXT string.
        i.putExtra("android.intent.extra.TEXT", this.activity.outputPath);
        this.activity.startActivity(i);
        this.activity.finish();
        // Null when nothing loaded or when ClearRewardCallback has cleared it, in which case no ad
        // is shown.
        if (this.activity.interstitialAd != null) {
            this.activity.interstitialAd.c(this.activity);
        }
    }
}
