package app.ads;

import android.widget.CompoundButton;

import com.evbetix.video.activity.ActStatusDwn;

/**
 * Unchecking changes nothing, so reportCategory keeps the last checked category.
 * FeedbackEmailClickListener puts it in the email subject.
 */
public class SexualContentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ActStatusDwn activity;

    public SexualContentCheckListener(ActStatusDwn activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.reportCategory = "Sexual Content";
        }
    }
}
