/*
 * Runs the photo erase screen under Robolectric and checks what it draws and where it goes next.
 * The first test sets the offset and size sliders, drags on the image and reads back the strokes
 * that the shadow canvas recorded on the private drawCanvas. It then checks undo and redo, panning
 * and pinching in zoom mode, and the hand-off of a cached file to the overlay screen. The second
 * test shows that the canvas is made only once the activity is visible. It also shows why each
 * test first gives the main looper 500 ms.
 */
package com.cylafen.holidpmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPath;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhotoEraseActivityTest {
    /**
     * Returns the vertices that ShadowPath recorded, so the test can compare stroke coordinates
     * without reading pixels.
     */
    private static List<ShadowPath.Point> points(Path path) {
        return ((ShadowPath) Shadow.extract(path)).getPoints();
    }

    /** One finger at (100, 100), and a second one spread px below it when spread is above 0. */
    private static MotionEvent fingers(int action, float spread) {
        // A spread of 0 or less makes a single pointer. Any positive spread adds a second pointer
        // at y = 100 + spread, so spread is the distance between the two fingers.
        int count = spread > 0 ? 2 : 1;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, so the pointer-down index 1 used below names the
            // second finger.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100;
            coords[i].y = 100 + i * spread;
        }
        // Both times, the meta state, the device, the source and the flags are all zero. Only the
        // action, the pointer count and the coordinates change between calls.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void erasesAboveTheFingerUndoesRedoesTogglesAndGoesNext() throws Exception {
        Intent intent = new Intent().setData(Uri.parse("file:///sdcard/photo.jpg"));
        // setup() runs the activity through create, start, resume and visible, so the image gets
        // laid out.
        Activity erase = Robolectric.buildActivity(PhotoEraseActivity.class, intent).setup().get();
        // The canvas is made only after layout, as the second test shows. 500 ms of looper time
        // lets that posted work run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // ShadowLegacyCanvas logs each drawPath with its paint, so the history count is the number
        // of strokes drawn on the bitmap.
        ShadowLegacyCanvas canvas = Shadow.extract(Screens.field(erase, "drawCanvas"));
        View image = erase.findViewById(ViewIds.ivImage);
        View eraser = erase.findViewById(ViewIds.ivEraser);
        Button toggle = erase.findViewById(ViewIds.btnToggle);
        assertEquals("ZOOM", toggle.getText().toString());

        ((SeekBar) erase.findViewById(ViewIds.sbOffset)).setProgress(25);
        ((SeekBar) erase.findViewById(ViewIds.sbSize)).setProgress(50);
        assertEquals("Offset (25%)", ((TextView) erase.findViewById(ViewIds.tvOffset)).getText().toString());
        assertEquals("Size (50%)", ((TextView) erase.findViewById(ViewIds.tvSize)).getText().toString());
        // The eraser preview follows the size slider, and 120 px is also the stroke width checked
        // below.
        assertEquals(120, eraser.getLayoutParams().width);

        // The stroke runs 100 px (offset 25%) above the finger.
        Screens.drag(image, 50, 150, 60, 160);
        // The down, move and up events give one drawPath for the whole drag.
        assertEquals(1, canvas.getPathPaintHistoryCount());
        List<ShadowPath.Point> stroke = points(canvas.getDrawnPath(0));
        // Finger y values 150 and 160, less the 100 px offset, give 50 and 60. The x values are
        // not checked.
        assertEquals(50f, stroke.get(0).getY(), 0f);
        assertEquals(60f, stroke.get(1).getY(), 0f);
        assertEquals(120f, canvas.getDrawnPathPaint(0).getStrokeWidth(), 0f);

        // Undo replays no stroke, redo replays the stroke again, at the width it was drawn with.
        ((SeekBar) erase.findViewById(ViewIds.sbSize)).setProgress(0);
        erase.findViewById(ViewIds.btnUndo).performClick();
        // The count stays at 1, so undo recorded no new drawPath.
        assertEquals(1, canvas.getPathPaintHistoryCount());
        erase.findViewById(ViewIds.btnRedo).performClick();
        assertEquals(2, canvas.getPathPaintHistoryCount());
        // Redo draws the same points, compared vertex by vertex through ShadowPath.Point equality.
        assertEquals(stroke, points(canvas.getDrawnPath(1)));
        // The slider was set to 0 just before, so a width of 120 here can only come from the width
        // stored with the stroke.
        assertEquals(120f, canvas.getDrawnPathPaint(1).getStrokeWidth(), 0f);

        // Zoom mode: the image no longer erases, one finger pans the frame and two pinch it.
        toggle.performClick();
        assertEquals("ERASE", toggle.getText().toString());
        assertEquals(View.INVISIBLE, eraser.getVisibility());
        // This is the same drag as before, but the count stays at 2, so the image ignores touches
        // in zoom mode.
        Screens.drag(image, 50, 150, 60, 160);
        assertEquals(2, canvas.getPathPaintHistoryCount());
        View frame = erase.findViewById(ViewIds.frameEdit);
        Screens.drag(frame, 50, 150, 60, 160);
        // Lets work posted by the touch handling run before the translation is read. The frame
        // moved 60 − 50 = 10 px in x.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(10f, frame.getTranslationX(), 0f);
        // Two fingers 200 px apart spread to 300 px: the scale grows by 300 / 200 / 100.
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0));
        // ACTION_POINTER_DOWN with index 1 shifted into the pointer-index bits marks the second
        // finger as the one going down. The first finger stays at (100, 100).
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 300));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 300 / 200 = 1.5, divided by 100 gives 0.015, so the scale goes from 1 to 1.015.
        assertEquals(1.015f, frame.getScaleX(), 0.0001f);
        // The translation is unchanged, so a two-finger move pinches without panning.
        assertEquals(10f, frame.getTranslationX(), 0f);
        // Pinching in to 150 px shrinks it by 0.0075 a move, down to a tenth of its size at most.
        for (int i = 0; i < 200; i++) {
            frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 150));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // The tolerance is one step, 0.0075.
        assertEquals(0.1f, frame.getScaleX(), 0.0075f);
        toggle.performClick();
        assertEquals("ZOOM", toggle.getText().toString());
        assertEquals(View.VISIBLE, eraser.getVisibility());

        // Saving and starting the next screen happen off the main thread, so the test polls until
        // an activity has been started.
        erase.findViewById(ViewIds.btnNext).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found.
        Screens.await(() -> (next[0] = shadowOf(erase).getNextStartedActivity()) != null);
        assertEquals(PhotoOverlayActivity.class.getName(), next[0].getComponent().getClassName());
        File written = new File(next[0].getData().getPath());
        // The erased image is written to the app's cache directory, and its path travels as the
        // intent's data.
        assertEquals(erase.getCacheDir(), written.getParentFile());
        assertTrue(written.length() > 0);
    }

    @Test
    public void waitsForTheImageToBeLaidOutBeforeErasing() throws Exception {
        Intent intent = new Intent().setData(Uri.parse("file:///sdcard/photo.jpg"));
        // The activity is resumed but not made visible, so its views are never attached or laid
        // out.
        ActivityController<PhotoEraseActivity> controller = Robolectric.buildActivity(PhotoEraseActivity.class, intent).create().start().resume();
        // Not shown yet, so the image has no size when the 500 ms run out.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // After 500 ms the image still has no size, so no canvas has been made.
        assertNull(Screens.field(controller.get(), "drawCanvas"));
        // visible() attaches and lays out the views, so the next idle can make the canvas.
        controller.visible();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotNull(Screens.field(controller.get(), "drawCanvas"));
    }
}
