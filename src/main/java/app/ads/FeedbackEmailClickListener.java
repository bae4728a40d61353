/*
 * A click opens a chooser for a mailto email addressed to the birth_msg40 string. The subject
 * carries the current song name and the report category chosen by the check listeners. A toast
 * covers the case of no email app.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.evbetix.video.activity.ActStatusDwn;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

public class FeedbackEmailClickListener implements View.OnClickListener {
    public final ActStatusDwn activity;

    public FeedbackEmailClickListener(ActStatusDwn activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            // SENDTO with a mailto: URI matches only apps that handle email addresses.
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setType("text/plain");
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra("android.intent.extra.EMAIL", new String[]{this.activity.getString(R.string.birth_msg40)});
            // Example: songName "Song" and category "Others" give "Music Name : Song : Others".
            intent.putExtra("android.intent.extra.SUBJECT", "Music Name : " + this.activity.appConfig.songName + " : " + this.activity.reportCategory);
            intent.putExtra("android.intent.extra.TEXT", "Description : \n");
            this.activity.startActivity(Intent.createChooser(intent, "Send email"));
        } catch (ActivityNotFoundException e) {
            // Thrown by startActivity when nothing can handle the intent.
            Toast.makeText(this.activity, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
        // Runs after both success and the toast, so the dialog always closes.
        this.activity.statusInfoDialog.cancel();
    }
}
