/*
 * Robolectric tests for the edit screen, each opened fresh on a file uri. The helpers add stickers
 * by clicking list rows, send single downs, and read back what a sticker draws through the legacy
 * canvas shadow. The long test walks through one session in order: change the scene, add and
 * select stickers, set opacity, delete a sticker, toggle the tools, save, then open filters on the
 * saved file.
 */
package com.cylafen.holidpmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {
    /**
     * The screen under test is rebuilt before every test.
     */
    private PhotoEditActivity edit;

    @Before
    public void open() {
        Screens.startPicasso();
        Intent intent = new Intent().setData(Uri.parse("file:///sdcard/photo.png"));
        edit = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
    }

    /**
     * Clicks a sticker row and returns the StickerView the screen appended, which is the last
     * child of frameSticker.
     */
    private StickerView addSticker(int row) {
        RecyclerView list = edit.findViewById(ViewIds.rvStyle);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        ViewGroup stickers = edit.findViewById(ViewIds.frameSticker);
        return (StickerView) stickers.getChildAt(stickers.getChildCount() - 1);
    }

    /** Where the sticker draws its bitmap, and whether it draws the delete handle (edit mode). */
    private static String drawn(StickerView sticker) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        sticker.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        String description = shadow.getDescription();
        // Keeps the text from "at (" onward, which gives the bitmap's drawn position and size. The
        // handle is the only circle a sticker draws, so any circle means edit mode.
        return description.substring(description.indexOf("at (")) + (shadow.getCirclePaintHistoryCount() > 0 ? " in edit" : "");
    }

    private int sceneWidth() {
        // Returns the width of the scene bitmap currently shown as background.
        return ((BitmapDrawable) ((ImageView) edit.findViewById(ViewIds.ivBackground)).getDrawable()).getBitmap().getWidth();
    }

    private static boolean down(View view, float x, float y) {
        // The result tells whether the view took the down.
        return Screens.touch(view, MotionEvent.ACTION_DOWN, x, y);
    }

    @Test
    public void addsSelectsFadesAndDeletesStickersTogglesTheListSavesAndOpensFilters() throws Exception {
        RecyclerView list = edit.findViewById(ViewIds.rvStyle);
        View opacity = edit.findViewById(ViewIds.toolOpacity);
        // There are two sticker rows.
        assertEquals(2, list.getAdapter().getItemCount());
        ImageView firstRow = list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.ivSticker);
        Screens.await(() -> firstRow.getDrawable() != null);
        // The default scene is 360 px wide; choosing position 0 in the chooser switches to a scene
        // 300 px wide.
        assertEquals(360, sceneWidth());
        edit.findViewById(ViewIds.btnBackground).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(FrameChooserActivity.class.getName(), choose.intent.getComponent().getClassName());
        shadowOf(edit).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("position", 0));
        assertEquals(300, sceneWidth());
        // Discards the next started intent, so the later filters check reads the intent that
        // filters starts.
        shadowOf(edit).getNextStartedActivity();

        StickerView first = addSticker(0);
        StickerView second = addSticker(1);
        assertEquals(2, ((ViewGroup) edit.findViewById(ViewIds.frameSticker)).getChildCount());
        // Both stickers span 30 to 126, so (50,50) falls inside each one. Selecting the second
        // takes edit mode away from the first, which leaves one sticker in edit at a time.
        assertTrue(down(first, 50, 50));
        assertSame(first, PhotoEditActivity.getActiveSticker(edit));
        assertTrue(drawn(first).endsWith("in edit"));
        assertTrue(down(second, 50, 50));
        assertSame(second, PhotoEditActivity.getActiveSticker(edit));
        assertFalse(drawn(first).endsWith("in edit"));

        ((android.widget.SeekBar) edit.findViewById(ViewIds.sbOpacity)).setProgress(40);
        assertEquals(0.4f, second.getAlpha(), 0.001f);
        assertEquals(1f, first.getAlpha(), 0f);

        // (25,25) is about 7 px from the active sticker's corner at (30,30), so the down deletes
        // it. The view leaves its parent and no sticker stays active.
        assertTrue(down(second, 25, 25));
        assertNull(second.getParent());
        assertNull(PhotoEditActivity.getActiveSticker(edit));

        // btnSticker hides and shows the sticker list and the opacity tool together.
        edit.findViewById(ViewIds.btnSticker).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, opacity.getVisibility());
        edit.findViewById(ViewIds.btnSticker).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, opacity.getVisibility());

        edit.findViewById(ViewIds.btnSave).performClick();
        // await polls until the toast appears instead of assuming it is shown at once.
        Screens.await(() -> "File saved successfully in Picture Directory".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(PhotoEditActivity.getSavedUri(edit).getPath());
        // The name is ECHO_ followed by digits and .jpg, the shape generateFileName gives, and the
        // file sits in the public Pictures directory.
        assertTrue(saved.getName().matches("ECHO_\\d+\\.jpg") && saved.exists());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), saved.getParentFile());

        edit.findViewById(ViewIds.btnFilters).performClick();
        Intent[] filters = new Intent[1];
        // The array lets the lambda keep the intent it found while polling.
        Screens.await(() -> (filters[0] = shadowOf(edit).getNextStartedActivity()) != null);
        assertEquals(PhotoOverlayActivity.class.getName(), filters[0].getComponent().getClassName());
        // Filters open on the saved file's uri, and that file must exist.
        assertEquals(PhotoEditActivity.getSavedUri(edit), filters[0].getData());
        assertTrue(new File(filters[0].getData().getPath()).exists());
    }

    @Test
    public void stickerDeletesOnlyInEditMovesWithADragAndLetsOtherTouchesThrough() {
        StickerView sticker = addSticker(0);
        // A new sticker is not in edit. Neither the corner area (25,25) nor a point outside bounds
        // (200,200) is taken, and the sticker sits at (30,30) at 96 by 96.
        assertFalse(down(sticker, 25, 25));
        assertFalse(down(sticker, 200, 200));
        assertEquals("at (30.0,30.0) with height=96.0 and width=96.0", drawn(sticker));

        // The drag selects the sticker and moves it by (20,40).
        Screens.drag(sticker, 50, 50, 70, 90);
        assertEquals("at (50.0,70.0) with height=96.0 and width=96.0 in edit", drawn(sticker));
        // The handle is now at (50,70). (45,65) is about 7 px from it, so the down deletes the
        // sticker.
        assertTrue(down(sticker, 45, 65));
        assertNull(sticker.getParent());
    }

    @Test
    public void dragOnThePhotoMovesIt() {
        View photo = edit.findViewById(ViewIds.framePhoto);
        // A drag by (30,20) must change the photo's translation by exactly that amount.
        Screens.drag(photo, 10, 10, 40, 30);
        assertEquals(30f, photo.getTranslationX(), 0f);
        assertEquals(20f, photo.getTranslationY(), 0f);
    }
}
