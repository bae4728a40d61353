package app.ads;

import android.widget.CompoundButton;

import com.evbetix.video.activity.ActStatusDwn;

/**
 * When its button becomes checked, sets the ActStatusDwn report category to "Others". Unchecking
 * leaves the previous category in place for the email subject.
 */
public class OthersCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ActStatusDwn activity;

    public OthersCheckListener(ActStatusDwn activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.reportCategory = "Others";
        }
    }
}
