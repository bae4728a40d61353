/*
 * Drives the save, share, My creations and crop flows as a user would, under Robolectric, and runs
 * real ffmpeg and ffprobe processes to check the media that comes out. setUp resets the static
 * state that the screens share: the FirstLoaders instance, the launch count and the ActSavedStatus
 * path lists. It then unzips a two-photo theme into external storage and points the loader at it.
 * Tests chain the helpers in order: screen() waits for two slots, fill() crops a generated picture
 * into each slot, and export() picks a quality and waits for the share dialog. idleUntil polls by
 * sleeping and draining the main looper, so results from background work reach the main thread
 * before they are checked.
 */
package com.cyvozo.maker.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;

import com.cyvozo.maker.FirstLoaders;
import com.evbetix.video.activity.ActSavedStatus;
import com.evbetix.video.crop.ActCropPic;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mediasource.ExtractedSource;
import mediasource.LoopingSource;
import model.AudioItem;
import storage.StorageDirs;

/** Save (Debian's ffmpeg), share, My creations and crop, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Installed as FirstLoaders.instance so that tests can set its theme folder, image count,
     * audio and video size directly.
     */
    private FirstLoaders fl;
    /**
     * The external storage root. The theme, the generated pictures and the test song are all
     * written here.
     */
    private File files;

    @Before
    public void setUp() throws Exception {
        StorageDirs.init();
        fl = FirstLoaders.instance = new FirstLoaders();
        FirstLoaders.fromCreation = false;
        ActOption.launchCount = 0;
        // ActSavedStatus keeps its slot lists in static fields that outlive a test. They are
        // emptied so that screen() counts only the two slots this test seeds.
        ActSavedStatus.requiredImages.clear();
        ActSavedStatus.croppedPaths.clear();
        ActSavedStatus.selectedPaths.clear();
        ActSavedStatus.selectedIndex = 0;
        files = Environment.getExternalStorageDirectory();
        // The stand-in feed's two-photo theme: 2 x 2 s at 160x120 and a 440 Hz tone
        File theme = new File(files, "theme");
        theme.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream("stubs/feed/Happy_Birthday_Magic/Sunrise.zip"))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Without copy options, Files.copy throws if the target already exists.
                // ZipInputStream stops at the end of the current entry, so each copy takes exactly
                // one entry.
                Files.copy(zip, new File(theme, e.getName()).toPath());
            }
        }
        fl.folderPath = theme.getPath();
        // This must match the theme's two photos: screen() waits for exactly this many cropped
        // slots.
        fl.imageCount = 2;
    }

    /** A 400x200 red picture with a blue middle from x 67 to 333 (its centred 4:3 region). */
    private File picture(String name) throws Exception {
        int[] pixels = new int[400 * 200];
        for (int i = 0; i < pixels.length; i++) {
            // The column of pixel i is i % 400. For example, i = 2100 gives column 100, which is
            // blue, and i = 30 is red. The band is 266 px wide, close to 4:3 of the 200 px height,
            // and starts at (400 - 266) / 2 = 67.
            pixels[i] = i % 400 >= 67 && i % 400 < 333 ? Color.BLUE : Color.RED;
        }
        Bitmap b = Bitmap.createBitmap(pixels, 400, 200, Bitmap.Config.ARGB_8888);
        File f = new File(files, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the colour checks after cropping measure only the crop and the
            // scaling.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        // Up to 600 rounds of a 100 ms sleep followed by a looper drain, about 60 s in all, which
        // leaves room for an ffmpeg export. The final assert fails the test if the condition is
        // still false.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String run(String... command) throws Exception {
        // stderr is merged into stdout because ffmpeg writes its volumedetect report to stderr.
        // All output is read before waitFor, so a full pipe cannot stall the process.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }

    private ActSavedStatus screen() throws Exception {
        ActSavedStatus act = Robolectric.buildActivity(ActSavedStatus.class).setup().get();
        // The screen seeds one croppedPaths entry per required image, asynchronously. The count of
        // 2 matches fl.imageCount.
        idleUntil(() -> ActSavedStatus.croppedPaths.size() == 2);
        return act;
    }

    private ActCropPic cropSave(Intent intent) throws Exception {
        ActCropPic crop = Robolectric.buildActivity(ActCropPic.class, intent).setup().get();
        // Clicking cropPic5 saves. The crop screen finishes only when saving is done, so the
        // helper waits on isFinishing.
        crop.findViewById(R.id.cropPic5).performClick();
        idleUntil(crop::isFinishing);
        return crop;
    }

    /** A thumb tap per slot opens the crop screen; its Save comes back as request 100. */
    private void fill(ActSavedStatus act) throws Exception {
        for (int i = 0; i < 2; i++) {
            // Each slot gets its own file, p0.png or p1.png. The intent that cropImage started is
            // taken from the shadow and handed to a real crop activity, and that activity's result
            // is delivered back to act.
            act.cropImage(Uri.parse(picture("p" + i + ".png").getPath()));
            Intent intent = shadowOf(act).getNextStartedActivityForResult().intent;
            ActCropPic crop = cropSave(intent);
            shadowOf(act).receiveResult(intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        }
    }

    /** Save, HIGH, OK; waits for ffmpeg and the share dialog. */
    private File export(ActSavedStatus act) throws Exception {
        act.findViewById(R.id.statusGallery5).performClick();
        AlertDialog quality = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(quality).clickOnItem(0);
        quality.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The share dialog is recognised by its pre3 view, so this wait covers the whole ffmpeg
        // run.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pre3) != null);
        File video = new File(act.outputPath);
        assertEquals(StorageDirs.outputDir, video.getParentFile());
        // The name must be BirthdayMagic_ followed by word characters and .mp4, directly inside
        // StorageDirs.outputDir.
        assertTrue(video.getName().matches("BirthdayMagic_\\w+\\.mp4"));
        return video;
    }

    @Test
    public void saveWithAnEmptySlotAsksForAllImages() throws Exception {
        ActSavedStatus act = screen();
        act.findViewById(R.id.statusGallery5).performClick();
        // With both slots still empty, Save only shows this toast and starts no export.
        assertEquals("Please select all image first!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveMakesTheVideoToPlayAndShare() throws Exception {
        ActSavedStatus act = screen();
        fill(act);
        File video = export(act);
        String length = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=duration",
                "-of", "csv=p=0", video.getPath()).trim();
        // Two photos at 2 s each make 4 s. The first video stream's duration must be within 0.5 s
        // of that.
        assertEquals(4.0, Double.parseDouble(length), 0.5);
        // The text must be a positive whole number followed by " %", such as "100 %". "0 %" does
        // not match the pattern.
        assertTrue(act.progressText.getText().toString().matches("[1-9]\\d* %"));

        ShadowDialog.getLatestDialog().findViewById(R.id.pre3).performClick();
        Intent share = shadowOf(act).getNextStartedActivity();
        assertEquals(video.getPath(), share.getStringExtra(Intent.EXTRA_TEXT));
        ActLastSHare screen = Robolectric.buildActivity(ActLastSHare.class, share).setup().get();
        // The first share screen opens the rating dialog.
        assertEquals("RATE US", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertSame(screen.player, screen.playerView.player);
        // The player is the one attached to the view, with repeatMode 1. Its source is a
        // LoopingSource wrapping an ExtractedSource for the video's file URI.
        assertEquals(1, screen.player.repeatMode);
        ExtractedSource source = (ExtractedSource) ((LoopingSource) screen.player.source).source;
        assertEquals(Uri.fromFile(video), source.uri);

        screen.findViewById(R.id.share123).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The chooser wraps a send intent whose stream is a content URI rather than a file path.
        assertEquals("content", stream.getScheme());

        screen.findViewById(R.id.shareFacebook).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // That app is not installed here, so the button only shows this warning dialog.
        assertEquals("Facebook App not found", shadowOf(warning).getMessage());
        // A second share screen shows no rating dialog
        Robolectric.buildActivity(ActLastSHare.class, share).setup();
        // Building a second share screen must show no new alert, so the latest alert is still the
        // warning.
        assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedSaveClosesTheProgressAndSaysSo() throws Exception {
        ActSavedStatus act = screen();
        fill(act);
        // The first selected picture is deleted before Save, so the export has a missing input and
        // fails.
        assertTrue(new File(ActSavedStatus.selectedPaths.get(0)).delete());
        act.findViewById(R.id.statusGallery5).performClick();
        // The quality list is left at its default and only OK is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Video could not be saved"));
        // After the failure toast appears, the progress dialog must already be closed.
        assertFalse(act.loadingDialog.isShowing());
    }

    @Test
    public void ownMusicIsTheVideosSound() throws Exception {
        ActSavedStatus act = screen();
        File song = new File(files, "own.mp3");
        // lavfi's anullsrc generates 1 s of mono silence at 44100 Hz, which serves as the user's
        // song.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono", "-t", "1", song.getPath());
        act.findViewById(R.id.addMusic).performClick();
        // The music picker is never run. Instead the test sets fl.audioItem itself and answers
        // RESULT_OK with an empty intent, so the screen takes the song from the loader.
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        fl.audioItem = new AudioItem();
        fl.audioItem.filePath = song.getPath();
        fl.audioItem.duration = 1000;
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent());
        fill(act);
        File video = export(act);
        // The joined silent song, not the template's tone
        Matcher max = Pattern.compile("max_volume: (\\S+) dB").matcher(run("ffmpeg", "-i", video.getPath(),
                "-map", "0:a", "-af", "volumedetect", "-f", "null", "-"));
        assertTrue(max.find());
        // A silent track measures far below -60 dB, so a value under that limit shows that the
        // song replaced the template's audio.
        assertTrue(Double.parseDouble(max.group(1)) < -60);
    }

    @Test
    public void myCreationsListsVideosNewestFirst() throws Exception {
        StorageDirs.outputDir.mkdirs();
        File older = new File(StorageDirs.outputDir, "BirthdayMagic_1.mp4");
        File newer = new File(StorageDirs.outputDir, "BirthdayMagic_2.mp4");
        Files.write(older.toPath(), new byte[1]);
        Files.write(newer.toPath(), new byte[1]);
        // The .txt file must be left out, which keeps the count at 2.
        Files.write(new File(StorageDirs.outputDir, "notes.txt").toPath(), new byte[1]);
        older.setLastModified(2_000_000_000_000L);
        // The two times are 100 s apart. Because newer has the later time, it must be listed
        // first.
        newer.setLastModified(2_000_000_100_000L);
        // Set before ActFolder is built, since the value is read from a static field.
        FirstLoaders.fromCreation = true;
        ActFolder folder = Robolectric.buildActivity(ActFolder.class).setup().get();
        ListView list = folder.findViewById(R.id.folderList);
        assertEquals(2, list.getCount());
        assertEquals(newer.getName(), list.getItemAtPosition(0));

        // Tapping the first row shares the newest video, whose path is passed as EXTRA_TEXT.
        shadowOf(list).performItemClick(0);
        Intent share = shadowOf(folder).getNextStartedActivity();
        assertEquals(newer.getPath(), share.getStringExtra(Intent.EXTRA_TEXT));
        ActLastSHare screen = Robolectric.buildActivity(ActLastSHare.class, share).setup().get();
        // Back from a share screen opened from the list starts ActFolder again and finishes the
        // share screen.
        screen.onBackPressed();
        assertEquals(ActFolder.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    private Intent cropIntent() throws Exception {
        // The template size of 160x120 is the crop target for the 400x200 picture.
        fl.videoWidth = 160;
        fl.videoHeight = 120;
        // The crop screen reads the picture to crop from the mUrl extra.
        return new Intent().putExtra("mUrl", Uri.parse(picture("c.png").getPath()));
    }

    @Test
    public void cropSavesTheCentreAtTheTemplatesSize() throws Exception {
        ActCropPic crop = cropSave(cropIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("cropUrl");
        // The crop is saved as image0.png in the .Crop folder under the app directory.
        assertEquals(new File(StorageDirs.getAppDir(crop), ".Crop/image0.png").getPath(), path);
        Bitmap out = BitmapFactory.decodeFile(path);
        assertEquals(160, out.getWidth());
        assertEquals(120, out.getHeight());
        // The centred 4:3 region of 400x200 is the blue band from x 67 to 333, scaled to 160x120.
        // Both corners should therefore be blue. The limits of 40 and 215 leave slack for blending
        // during scaling.
        assertTrue(Color.red(out.getPixel(0, 0)) < 40 && Color.blue(out.getPixel(159, 119)) > 215);
    }

    @Test
    public void freeModeSavesTheFrameAtTheTemplatesSize() throws Exception {
        ActCropPic crop = Robolectric.buildActivity(ActCropPic.class, cropIntent()).setup().get();
        // cropPic4 switches to free mode before the save. The output must still have the
        // template's size.
        crop.findViewById(R.id.cropPic4).performClick();
        crop.findViewById(R.id.cropPic5).performClick();
        idleUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("cropUrl"));
        assertEquals(160, out.getWidth());
        assertEquals(120, out.getHeight());
    }

    @Test
    public void freeModeBlursAndBackCancels() throws Exception {
        ActCropPic crop = Robolectric.buildActivity(ActCropPic.class, cropIntent()).setup().get();
        crop.findViewById(R.id.cropPic4).performClick();
        Bitmap blur = ((BitmapDrawable) crop.blurredView.getDrawable()).getBitmap();
        // Radius 5 at x 64 mixes in the blue from x 67; x 55 stays red
        assertTrue(Color.blue(blur.getPixel(64, 100)) > 30);
        assertEquals(0, Color.blue(blur.getPixel(55, 100)));
        SeekBar bar = crop.blurSeek;
        // Progress is raised to 20 and the drag is ended through onStopTrackingTouch, which blurs
        // again. With the wider blur, blue now reaches x 55, 12 px outside the band.
        bar.setProgress(20);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        blur = ((BitmapDrawable) crop.blurredView.getDrawable()).getBitmap();
        assertTrue(Color.blue(blur.getPixel(55, 100)) > 30);

        // Back cancels the crop: the result code is RESULT_CANCELED and the screen finishes.
        crop.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }
}
