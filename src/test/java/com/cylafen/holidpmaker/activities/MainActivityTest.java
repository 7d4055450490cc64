/*
 * Clicks each home button in turn and answers its gallery pick twice. A cancelled result must open
 * nothing, and an OK result must open the matching screen with the picked uri.
 */
package com.cylafen.holidpmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachButtonPicksAPhotoAndOpensItsFlow() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(main);
        // Any content uri works, since it is only passed along.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        int[] buttons = {ViewIds.btnCutOut, ViewIds.btnEdit};
        // The screens are listed in the same order as buttons: cut out opens erase and edit opens
        // edit.
        Class<?>[] screens = {PhotoEraseActivity.class, PhotoEditActivity.class};
        for (int i = 0; i < 2; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent pick = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());

            // A cancelled result with no data starts nothing.
            shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
            assertNull(shadow.getNextStartedActivity());

            // An OK result forwards the same uri as the data of the opened screen's intent.
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
            Intent opened = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(photo, opened.getData());
        }
    }
}
