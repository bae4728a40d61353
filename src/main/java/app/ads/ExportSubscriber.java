package app.ads;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.evbetix.video.activity.ActSavedStatus;
import com.cyvozo.maker.FirstLoaders;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.util.ArrayList;

/**
 * Reports export progress into ActSavedStatus. On finish it resets the shared selection state and
 * shows the share dialog. An error or a cancel closes the progress dialog; an error is told in a toast.
 */
public class ExportSubscriber extends RxFFmpegSubscriber {
    public final ActSavedStatus activity;

    public ExportSubscriber(ActSavedStatus activity) {
        this.activity = activity;
    }

    @Override // io.microshow.rxffmpeg.RxFFmpegSubscriber
    public void onCancel() {
        this.activity.loadingDialog.cancel();
        FirstLoaders.exporting = false;
    }

    @Override // io.microshow.rxffmpeg.RxFFmpegSubscriber
    public void onError(String str) {
        this.activity.loadingDialog.cancel();
        FirstLoaders.exporting = false;
        Toast.makeText(this.activity, "Video could not be saved: " + str, Toast.LENGTH_LONG).show();
    }

    @Override // io.microshow.rxffmpeg.RxFFmpegSubscriber
    public void onProgress(int progress, long progressTime) {
        try {
            // Example: progressTime = 2,000,000 and videoSeconds = 4 give 50,000,000, shown as "50 %". Any
            // exception leaves the text unchanged.
            int scaledPercent = (int) ((progressTime * 100) / this.activity.videoSeconds);
            this.activity.progressText.setText((scaledPercent / 1000000) + " %");
        } catch (Exception e) {
        }
    }

    @Override // io.microshow.rxffmpeg.RxFFmpegSubscriber
    public void onFinish() {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.cancel();
        }
        try {
            // Clearing before reassigning empties the old lists for anything still holding them.
            // If refresh throws, the static lists stay as they were.
            this.activity.loader.items.clear();
            this.activity.loader.refresh();
            ActSavedStatus.requiredImages.clear();
            ActSavedStatus.croppedPaths.clear();
            ActSavedStatus.selectedPaths.clear();
            ActSavedStatus.requiredImages = new ArrayList<>();
            ActSavedStatus.croppedPaths = new ArrayList<>();
            ActSavedStatus.selectedPaths = new ArrayList<>();
            ActSavedStatus.selectedIndex = 0;
        } catch (Exception e) {
        }
        // Outside the try, so it is reset even when the cleanup above fails.
        FirstLoaders.exporting = false;
        ActSavedStatus activity = this.activity;
        Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so the pre3 button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.frag_loading2);
        ((Button) dialog.findViewById(R.id.pre3)).setOnClickListener(new ShareClickListener(activity, dialog));
        dialog.show();
    }
}
