/*
 * Checks the home screen ActOption as a user meets it: the storage permission request with code
 * 123, album loading once storage is allowed, the exit dialog, and the heart button's store link.
 * start() either grants storage or leaves it denied before it builds and resumes the screen, so
 * the screen's start-up sees the chosen state. Some assertions read static state that the screen
 * leaves behind on FirstLoaders, namely instance.items and exitRequested.
 */
package com.cyvozo.maker;

import android.Manifest;
import android.net.ConnectivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvozo.maker.Activity.ActGallery;
import com.cyvozo.maker.Activity.ActOption;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen as a user meets it: permission, albums, exit dialog and the heart. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActOption start(boolean granted) {
        // Permission has to be decided before setup(), because the screen asks for it as it
        // starts.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(ActOption.class).setup().get();
    }

    @Test
    public void withoutStorageEachEntryOnlyAsksAgain() {
        ActOption home = start(false);
        ShadowActivity shadow = shadowOf(home);
        for (int id : new int[]{R.id.birth_video_maker, R.id.birth_magic_video, R.id.birth_video_creation}) {
            ShadowActivity.PermissionsRequest before = shadow.getLastRequestedPermission();
            // Without storage, the screen asked for it with code 123 while starting. Each entry
            // click must file a new request, a different object from the one before.
            assertEquals(123, before.requestCode);
            home.findViewById(id).performClick();
            assertNotSame(before, shadow.getLastRequestedPermission());
            // The loop drains every activity started since the last check. None may name a
            // component, so none of the app's own screens was opened.
            for (Intent next; (next = shadow.getNextStartedActivity()) != null; ) {
                assertNull(next.getComponent());
            }
        }
    }

    @Test
    public void storageAllowedAtThePromptReadsTheAlbums() throws Exception {
        File album = new File(Environment.getExternalStorageDirectory(), "Party");
        album.mkdirs();
        // An 8x8 PNG in a Party folder at the storage root forms exactly one album.
        try (FileOutputStream out = new FileOutputStream(new File(album, "cake.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<ActOption> controller = Robolectric.buildActivity(ActOption.class).setup();
        ActOption home = controller.get();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denied result (-1 for both permissions) must leave the album unread.
        home.onRequestPermissionsResult(123, storage, new int[]{-1, -1});
        assertFalse(FirstLoaders.instance.items.containsKey(album.getAbsolutePath()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The permission is granted first, then a granted result of 0 is reported.
        home.onRequestPermissionsResult(123, storage, new int[]{0, 0});
        // The albums appear only after the screen resumes, which is why the controller pauses and
        // then resumes it.
        controller.pause().resume();
        assertTrue(FirstLoaders.instance.items.containsKey(album.getAbsolutePath()));
        // Earlier starts are cleared so that the next started activity is the gallery opened by
        // birth_video_maker.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.birth_video_maker).performClick();
        ActGallery gallery = Robolectric.buildActivity(ActGallery.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The gallery lists exactly one album, the Party folder.
        assertEquals(1, gallery.albumList.getAdapter().getItemCount());
    }

    @Test
    public void backAsksBeforeExit() {
        ActOption home = start(true);
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit Application!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Are you sure you want to exit this app ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The labels are swapped relative to the usual roles. The positive button reads No and
        // keeps the app open; the negative button reads Yes, finishes the screen and sets
        // exitRequested.
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is drained so that the dialog's click handling has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertFalse(FirstLoaders.exitRequested);
        home.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertTrue(FirstLoaders.exitRequested);
    }

    @Test
    public void heartOpensTheStoreOnlyOnline() {
        ActOption home = start(true);
        home.findViewById(R.id.imgHeart1).performClick();
        // With a network, the heart opens a market details URI for another app.
        assertEquals("market://details?id=com.maxmedia.heart.effect.video.maker.music.photo.animation", shadowOf(home).getNextStartedActivity().getDataString());
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the network removed, the next tap starts nothing and only shows a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.imgHeart1).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Please Check Your Data Connection !!!", ShadowToast.getTextOfLatestToast());
    }
}
