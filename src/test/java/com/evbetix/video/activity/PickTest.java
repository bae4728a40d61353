/*
 * Tests photo picking across ActSavedStatus, the gallery and the music picker. deviceAndTheme
 * writes four small pictures, one of them in a dot folder. It also writes a theme whose
 * system_log.json gives two image sizes, 160x120 and 80x60, plus a "d" list of "-t" and "3", then
 * points the shared loader at that theme and resets its selection. Screens seed their slots
 * asynchronously, so ready() polls until the requirement text appears, and tap() drains the looper
 * before clicking a list item. The static slot lists on ActSavedStatus are replaced before and
 * after every test, so no slots carry over from one test to the next.
 */
package com.evbetix.video.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.maker.Activity.ActGallery;
import com.cyvozo.maker.Activity.ActOption;
import com.cyvozo.maker.FirstLoaders;
import com.evbetix.video.crop.ActCropPic;
import com.evbetix.video.view.VerticalSlidingPanel;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import storage.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo picking: albums, pictures, slots, the picks panel, the gallery and the user's own song. */
@RunWith(RobolectricTestRunner.class)
public class PickTest {
    Application app = RuntimeEnvironment.getApplication();
    File ext = Environment.getExternalStorageDirectory();
    /**
     * This is the object held in FirstLoaders.instance when the test object is built. The fields
     * set below go to that object.
     */
    FirstLoaders loader = FirstLoaders.instance;

    @Before
    public void deviceAndTheme() throws Exception {
        // Four pictures sit in three folders. The gallery later shows exactly two albums, so the
        // dot folder's picture is not among them.
        for (String path : new String[]{"DCIM/Camera/a.jpg", "DCIM/Camera/b.png", "Pictures/Party/c.jpg", ".hidden/d.png"}) {
            File f = new File(ext, path);
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                // The format follows the file extension: PNG for .png and JPEG at quality 90
                // otherwise.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(path.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        File theme = new File(app.getCacheDir(), "theme");
        theme.mkdirs();
        // There is one size per slot: slot 0 is 160x120 and slot 1 is 80x60. The tests later read
        // 160 as the width after slot 0 and 60 as the height after slot 1.
        Files.write(new File(theme, "system_log.json").toPath(), ("{\"images\":[{\"w\":160,\"h\":120},"
                + "{\"w\":80,\"h\":60}],\"d\":[\"-t\",\"3\"]}").getBytes());
        loader.folderPath = theme.getPath();
        loader.imageCount = 2;
        // The selection and the current item are cleared, then prepareMedia runs with the new
        // folder and image count.
        loader.resetSelection();
        loader.setCurrentItem(null);
        loader.prepareMedia();
        // Also called here, so every test starts with empty slot lists.
        noSlots();
    }

    /** The screen's slot lists are static: none are left to the next test. */
    @After
    public void noSlots() {
        // New lists are assigned rather than clear() being called, so lists still held by an
        // earlier screen are left unchanged.
        ActSavedStatus.requiredImages = new ArrayList<>();
        ActSavedStatus.croppedPaths = new ArrayList<>();
        ActSavedStatus.selectedPaths = new ArrayList<>();
        ActSavedStatus.selectedIndex = 0;
    }

    ActSavedStatus open(Intent intent) throws InterruptedException {
        return ready(Robolectric.buildActivity(ActSavedStatus.class, intent).setup());
    }

    /** Waits until the screen has seeded its slots. */
    static ActSavedStatus ready(ActivityController<ActSavedStatus> controller) throws InterruptedException {
        ActSavedStatus screen = controller.get();
        // Polls every 20 ms, at most 200 times (about 4 s), until statusGallery10 shows text.
        for (int i = 0; i < 200 && text(screen, R.id.statusGallery10).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return screen;
    }

    static View tap(RecyclerView list, int position) {
        // The looper is drained first so the list has bound its items.
        // findViewHolderForAdapterPosition finds no holder for a position that has not been laid
        // out.
        shadowOf(getMainLooper()).idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        return item;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The crop screen, opened with the picture, answers with its Save's file, which fills the slot. */
    void crop(ActSavedStatus screen, String picture, int slot) {
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ActCropPic.class.getName(), crop.intent.getComponent().getClassName());
        // The picture's path reaches the crop screen through mUrl.
        assertEquals(new File(ext, picture).getPath(), crop.intent.getParcelableExtra("mUrl").toString());
        // In this flow no picks are kept on the loader.
        assertEquals(0, loader.imageList.size());
        String cropped = new File(StorageDirs.getAppDir(screen), ".Crop/image" + slot + ".png").getPath();
        // The answer carries cropUrl as .Crop/image followed by the slot number and .png, and the
        // selected adapter must then hold it at that slot.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("cropUrl", cropped));
        assertEquals(cropped, ActSavedStatus.selectedAdapter.paths.get(slot));
    }

    @Test
    public void picturesFillTheSlotsInTurn() throws Exception {
        ActSavedStatus screen = open(new Intent());
        assertEquals("This requires 2 images", text(screen, R.id.statusGallery10));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.statusGallery16)).getAdapter().getItemCount());
        // Album 0 is DCIM/Camera, whose pictures are a.jpg and b.png, so picture 1 in
        // statusGallery17 is b.png.
        tap(screen.findViewById(R.id.statusGallery16), 0);
        tap(screen.findViewById(R.id.statusGallery17), 1);
        crop(screen, "DCIM/Camera/b.png", 0);
        // The crop for slot 0 takes the theme's first width, 160.
        assertEquals(160, loader.videoWidth);
        // Album 1 is Pictures/Party, whose only picture, c.jpg, goes to slot 1.
        tap(screen.findViewById(R.id.statusGallery16), 1);
        tap(screen.findViewById(R.id.statusGallery17), 0);
        crop(screen, "Pictures/Party/c.jpg", 1);
        // The crop for slot 1 takes the second size's height, 60.
        assertEquals(60, loader.videoHeight);
    }

    @Test
    public void recreatedScreenKeepsOneSlotPerImage() throws Exception {
        ActivityController<ActSavedStatus> controller = Robolectric.buildActivity(ActSavedStatus.class, new Intent()).setup();
        ready(controller);
        // Recreating the screen must not add slots on top of the old ones, so the count stays at
        // 2.
        ActSavedStatus screen = ready(controller.recreate());
        assertEquals("This requires 2 images", text(screen, R.id.statusGallery10));
        assertEquals(2, ActSavedStatus.croppedPaths.size());
    }

    /** In the preview flow the picks are kept: two of them. */
    ActSavedStatus twoPicks() throws Exception {
        // extra_from_preview turns on the flow in which picks are kept in loader.imageList.
        ActSavedStatus screen = open(new Intent().putExtra("extra_from_preview", true));
        tap(screen.findViewById(R.id.statusGallery16), 0);
        tap(screen.findViewById(R.id.statusGallery17), 0);
        tap(screen.findViewById(R.id.statusGallery17), 1);
        assertEquals(2, loader.imageList.size());
        return screen;
    }

    @Test
    public void clearEmptiesThePicks() throws Exception {
        ActSavedStatus screen = twoPicks();
        // statusGallery20 empties the picks: the count text shows "0" and statusGallery24 becomes
        // visible.
        screen.findViewById(R.id.statusGallery20).performClick();
        assertEquals(0, loader.imageList.size());
        assertEquals("0", text(screen, R.id.statusGallery22));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.statusGallery24).getVisibility());
    }

    @Test
    public void panelExpandsAndBackCollapsesItFirst() throws Exception {
        ActSavedStatus screen = twoPicks();
        View drag = screen.findViewById(R.id.statusGallery19);
        long t = SystemClock.uptimeMillis();
        // A drag on statusGallery19 from y 500 up to y 100 expands the panel, and statusGallery15
        // is gone while it is expanded.
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
        assertEquals(VerticalSlidingPanel.PanelState.EXPANDED, screen.slidingPanel.panelState);
        assertEquals(View.GONE, screen.findViewById(R.id.statusGallery15).getVisibility());
        // Expanded, each pick has a mark that removes it.
        TextView remove = tap(screen.findViewById(R.id.statusGallery23), 0).findViewById(R.id.itemText);
        assertEquals("X", remove.getText().toString());
        remove.performClick();
        // Removing one of the two picks leaves "1".
        assertEquals("1", text(screen, R.id.statusGallery22));
        // The first back press collapses the panel and the screen stays open. A click on the drag
        // view expands it again, and then two backs collapse it and finish the screen.
        screen.onBackPressed();
        assertEquals(VerticalSlidingPanel.PanelState.COLLAPSED, screen.slidingPanel.panelState);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.statusGallery15).getVisibility());
        assertFalse(screen.isFinishing());
        drag.performClick();
        assertEquals(VerticalSlidingPanel.PanelState.EXPANDED, screen.slidingPanel.panelState);
        screen.onBackPressed();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** Drives the gallery: an album tap, then a picture tap returning its path. */
    static Intent pickInGallery(Intent intent, int album, int picture) {
        ActGallery gallery = Robolectric.buildActivity(ActGallery.class, intent).setup().get();
        // Two albums are listed, which shows that the dot folder is left out.
        assertEquals(2, gallery.albumList.getAdapter().getItemCount());
        tap(gallery.albumList, album);
        tap(gallery.imageGrid, picture);
        // Tapping a picture finishes the gallery with RESULT_OK and puts the picture's path under
        // imgUrl.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());
        return shadowOf(gallery).getResultIntent();
    }

    @Test
    public void videoMakerOpensTheGallery() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActOption home = Robolectric.buildActivity(ActOption.class).setup().get();
        home.findViewById(R.id.birth_video_maker).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(ActGallery.class.getName(), gallery.getComponent().getClassName());
        Intent picked = pickInGallery(gallery, 1, 0);
        assertEquals(new File(ext, "Pictures/Party/c.jpg").getPath(), picked.getStringExtra("imgUrl"));
        // Picking through the home screen's gallery adds nothing to the loader's picks.
        assertEquals(0, loader.imageList.size());
    }

    @Test
    public void slotTapPicksThroughTheGallery() throws Exception {
        ActSavedStatus screen = open(new Intent());
        // Tapping slot 1 in statusGallery12 sets selectedIndex to 1 and opens the gallery with
        // request 102. The gallery's answer then leads to a crop of a.jpg for slot 1, and slot 0
        // stays "".
        tap(screen.findViewById(R.id.statusGallery12), 1);
        assertEquals(1, ActSavedStatus.selectedIndex);
        IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(102, gallery.requestCode);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, pickInGallery(gallery.intent, 0, 0));
        crop(screen, "DCIM/Camera/a.jpg", 1);
        assertEquals("", ActSavedStatus.selectedAdapter.paths.get(0));
    }

    File song(String name) throws Exception {
        File f = new File(ext, "Music/" + name);
        f.getParentFile().mkdirs();
        // Each song is a copy of the raw resource sound_use, placed under Music.
        try (InputStream in = app.getResources().openRawResource(R.raw.sound_use)) {
            Files.copy(in, f.toPath());
        }
        return f;
    }

    @Test
    public void pickedSongIsLoopedIntoTheTrack() throws Exception {
        File song = song("b.mp3");
        // a.mp3 is listed first, at position 0, and b.mp3 second.
        song("a.mp3");
        // What a device's media reader reports for this file (ffprobe: 2.04 s); a.mp3 reads as nothing.
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2037");
        ActSavedStatus screen = open(new Intent());
        screen.findViewById(R.id.addMusic).performClick();
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        ActMusic music = Robolectric.buildActivity(ActMusic.class, request.intent).setup().get();
        music.songList.performItemClick(null, 0, 0);
        assertEquals("Can not read this song", ShadowToast.getTextOfLatestToast());
        assertFalse(music.isFinishing());
        // Picking b.mp3 finishes the music screen and stores its 2037 ms duration on the loader.
        music.songList.performItemClick(null, 1, 1);
        assertTrue(music.isFinishing());
        assertEquals(2037, loader.audioItem.duration);
        shadowOf(screen).receiveResult(request.intent, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        // Delivering the music screen's result switches the screen to the custom audio.
        assertTrue(loader.useCustomAudio);
        // A 3 s video ("d"[1]) needs 3000 ms: three copies of the 2037 ms song.
        assertEquals(Collections.nCopies(3, "file '" + song.getPath() + "'"), Files.readAllLines(new File(StorageDirs.getTempDir(screen), "audio.txt").toPath()));
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                new File(StorageDirs.getAudioDir(screen), "audio.mp3").getPath()).start();
        // audio.mp3 joins the three copies, so about 3 x 2.04 = 6.1 s, within 0.2 s.
        assertEquals(6.1, Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim()), 0.2);
    }
}
