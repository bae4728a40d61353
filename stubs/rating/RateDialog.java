package rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

/** Stand-in for the rating library's dialog: a plain AlertDialog with the texts and a RatingBar. */
public class RateDialog {
    public static void show(Activity activity, String title, String message, String positive, String negative,
                            String thanks, int colour, int stars) {
        RatingBar bar = new RatingBar(activity);
        bar.setNumStars(stars);
        bar.setProgressTintList(ColorStateList.valueOf(colour));
        LinearLayout box = new LinearLayout(activity);
        box.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setView(box)
                .setPositiveButton(positive, (d, w) -> Toast.makeText(activity, thanks, Toast.LENGTH_SHORT).show())
                .setNegativeButton(negative, null).show();
    }
}
