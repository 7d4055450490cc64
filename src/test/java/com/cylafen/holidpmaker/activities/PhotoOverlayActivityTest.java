/*
 * Runs the photo overlay screen under Robolectric and checks it mostly through private fields and
 * toasts. The tests move and size the user photo over a 360 px wide scene and set the fade and
 * opacity sliders. They swap the scene through the result from FrameChooserActivity and check that
 * back asks for confirmation only before a save. They also save into the public Pictures directory
 * and share, and check that a missing photo or a missing background fails with a toast. Saving
 * runs on a worker thread, so the tests poll with Screens.await and then read the directory
 * listing.
 */
package com.cylafen.holidpmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoOverlayActivityTest {
    /**
     * No size hint is registered for this URI, so Robolectric's fake decoding gives a square
     * bitmap. The size test relies on that.
     */
    private static final Uri PHOTO = Uri.parse("file:///sdcard/photo.png");

    private static PhotoOverlayActivity open(Uri photo) {
        return Robolectric.buildActivity(PhotoOverlayActivity.class, new Intent().setData(photo)).setup().get();
    }

    /**
     * The width of this bitmap shows which scene is loaded: 360 at first and 300 after choosing
     * position 0.
     */
    private static Bitmap background(Activity overlay) {
        return ((BitmapDrawable) ((ImageView) overlay.findViewById(ViewIds.ivBackground)).getDrawable()).getBitmap();
    }

    private static File pictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private static String[] saved() {
        String[] files = pictures().list();
        // File.list() returns null when the directory does not exist, which is read here as
        // nothing saved.
        return files == null ? new String[0] : files;
    }

    @Test
    public void movesAndFitsThePhotoChangesTheSceneSavesAndGoesBack() throws Exception {
        PhotoOverlayActivity overlay = open(PHOTO);
        ShadowActivity shadow = shadowOf(overlay);
        // The first scene is 360 px wide.
        assertEquals(360, background(overlay).getWidth());

        Screens.drag(overlay.findViewById(ViewIds.ivImage), 10, 10, 40, 30);
        // The drag moves the photo by (30, 20). So the 240 px square that started at (0, 0, 240,
        // 240) ends at (30, 20, 270, 260).
        assertEquals(new RectF(30, 20, 270, 260), Screens.field(overlay, "userRect"));
        ((SeekBar) overlay.findViewById(ViewIds.sbFadeOut)).setProgress(10);
        assertEquals(new Rect(40, 40, 780, 780), Screens.field(overlay, "filterRect"));
        ((SeekBar) overlay.findViewById(ViewIds.sbOpacity)).setProgress(0);
        assertEquals(new Point(50, 0), Screens.field(overlay, "filterOffset"));

        overlay.findViewById(ViewIds.btnBackground).performClick();
        ShadowActivity.IntentForResult choose = shadow.getNextStartedActivityForResult();
        assertEquals(FrameChooserActivity.class.getName(), choose.intent.getComponent().getClassName());
        // The chooser is started for a result with request code 10101. receiveResult then hands
        // back position 0 as if the user had picked it.
        assertEquals(10101, choose.requestCode);
        shadow.receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("position", 0));
        assertEquals(300, background(overlay).getWidth());

        overlay.findViewById(ViewIds.btnBack).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Back before any save shows a confirmation with this message and does not finish the
        // screen.
        assertTrue(confirm.isShowing());
        assertEquals("Do you want to go back without saving?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        assertFalse(overlay.isFinishing());
        // The dialog is dismissed without confirming, so the activity stays open for the save.
        confirm.dismiss();

        overlay.findViewById(ViewIds.btnSave).performClick();
        // Saving runs off the main thread, so the test waits for the success toast before listing
        // the directory.
        Screens.await(() -> "Photo saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, saved().length);
        // The name is HOLI_ followed by digits, with a .jpg extension.
        assertTrue(saved()[0].matches("HOLI_\\d+\\.jpg"));

        int dialogs = ShadowDialog.getShownDialogs().size();
        overlay.findViewById(ViewIds.btnBack).performClick();
        // After a save, back shows no new dialog and finishes straight away. The dialog count
        // before and after proves it.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(overlay.isFinishing());
    }

    @Test
    public void shareWithNothingSavedSavesThenOffersTheFile() throws Exception {
        PhotoOverlayActivity overlay = open(PHOTO);
        overlay.findViewById(ViewIds.btnShare).performClick();
        Intent[] chooser = new Intent[1];
        Screens.await(() -> (chooser[0] = shadowOf(overlay).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only one file exists at this point, so the first listed name is the one that was just
        // saved.
        assertEquals(Uri.fromFile(new File(pictures(), saved()[0])), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The framework's own getBitmap, which reads the photo, so a missing file throws. */
    @Implements(MediaStore.Images.Media.class)
    public static class ReadingMedia {
        /**
         * try-with-resources closes the stream. Opening a file URI that does not exist throws
         * FileNotFoundException, so the screen takes its failure path.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = ReadingMedia.class)
    public void withoutAReadablePhotoSaysSoAndCloses() {
        // Covers two cases, an intent with no data at all and a URI to a file that is not there.
        // Both must toast and finish.
        for (Intent intent : new Intent[] {new Intent(), new Intent().setData(Uri.parse("file:///sdcard/deleted.png"))}) {
            Activity overlay = Robolectric.buildActivity(PhotoOverlayActivity.class, intent).setup().get();
            assertEquals("User photo can't be loaded. Please try again.", ShadowToast.getTextOfLatestToast());
            assertTrue(overlay.isFinishing());
        }
    }

    @Test
    public void sizeSliderFitsPortraitAndLandscapePhotosAndIgnoresProgressBelowTwo() throws Exception {
        // A square photo takes the portrait branch: the height follows the 240 px scene.
        PhotoOverlayActivity portrait = open(PHOTO);
        SeekBar size = portrait.findViewById(ViewIds.sbSize);
        size.setProgress(50);
        // In the portrait branch, progress 50 gives half of the 240 px height, which is 120, and
        // the width follows the square photo.
        assertEquals(new RectF(0, 0, 120, 120), Screens.field(portrait, "userRect"));
        size.setProgress(1);
        // Progress 1 is below two, so it leaves the rectangle as it was.
        assertEquals(new RectF(0, 0, 120, 120), Screens.field(portrait, "userRect"));

        Uri wide = Uri.parse("file:///sdcard/wide.png");
        // Makes Robolectric's fake decoding report 200 × 100 for this URI. It has to be set before
        // the screen opens it.
        ShadowBitmapFactory.provideWidthAndHeightHints(wide, 200, 100);
        PhotoOverlayActivity landscape = open(wide);
        ((SeekBar) landscape.findViewById(ViewIds.sbSize)).setProgress(150);
        // In the landscape branch the width follows the 360 px scene: 150% gives 540, and the 2:1
        // photo makes the height 270.
        assertEquals(new RectF(0, 0, 540, 270), Screens.field(landscape, "userRect"));
    }

    @Test
    public void saveWithoutABackgroundSaysSoAndWritesNothing() throws Exception {
        PhotoOverlayActivity overlay = open(PHOTO);
        java.lang.reflect.Field background = PhotoOverlayActivity.class.getDeclaredField("backgroundBitmap");
        background.setAccessible(true);
        // Clears the private background through reflection, since no view action can reach the
        // null case.
        background.set(overlay, null);
        overlay.findViewById(ViewIds.btnSave).performClick();
        assertEquals("Background image must not be null!", ShadowToast.getTextOfLatestToast());
        // A fixed real-time wait, so that a save started anyway would have had time to write a
        // file.
        Thread.sleep(100);
        assertEquals(0, saved().length);
        // The static accessor reports the cleared field as null.
        assertNull(PhotoOverlayActivity.getBackgroundBitmap(overlay));
    }
}
