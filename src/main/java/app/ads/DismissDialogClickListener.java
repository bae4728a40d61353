/*
 * Any click cancels the ActStatusDwn status info dialog. The dialog field must be set first, or
 * cancel throws NullPointerException.
 */
package app.ads;

import android.view.View;

import com.evbetix.video.activity.ActStatusDwn;

public class DismissDialogClickListener implements View.OnClickListener {
    public final ActStatusDwn activity;

    public DismissDialogClickListener(ActStatusDwn activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.statusInfoDialog.cancel();
    }
}
