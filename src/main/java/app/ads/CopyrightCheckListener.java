package app.ads;

import android.widget.CompoundButton;

import com.evbetix.video.activity.ActStatusDwn;

/**
 * Only checking sets the name. Unchecking keeps the previous category for the feedback email
 * subject.
 */
public class CopyrightCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ActStatusDwn activity;

    public CopyrightCheckListener(ActStatusDwn activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.reportCategory = "Copyright";
        }
    }
}
