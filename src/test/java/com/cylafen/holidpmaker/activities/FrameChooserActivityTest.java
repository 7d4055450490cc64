/*
 * Runs the real chooser screen against the bundled scenes. The test checks that a thumbnail is
 * loaded at the width onCreate stores, and that a tap returns the row index and finishes the
 * screen.
 */
package com.cylafen.holidpmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameChooserActivityTest {
    @Test
    public void listsTheScenesAndATapReturnsItsPosition() throws Exception {
        // Image loading is started before the activity binds its rows.
        Screens.startPicasso();
        Activity chooser = Robolectric.setupActivity(FrameChooserActivity.class);
        RecyclerView list = chooser.findViewById(ViewIds.rvFrames);
        // The assets hold two scenes.
        assertEquals(2, list.getAdapter().getItemCount());
        ImageView thumbnail = list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.ivFrame);
        Screens.await(() -> thumbnail.getDrawable() != null);
        // Once onCreate has run, the stored width is the display width and no longer 0, and the
        // thumbnail bitmap is exactly that wide.
        assertTrue(FrameChooserActivity.Companion.getFrameWidth() > 0);
        assertEquals(FrameChooserActivity.Companion.getFrameWidth(), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        // Tapping row 1 must set RESULT_OK with position 1 and finish the chooser.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(1, shadowOf(chooser).getResultIntent().getIntExtra("position", -1));
        assertTrue(chooser.isFinishing());
    }
}
