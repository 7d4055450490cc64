/*
 * Resolves the launcher activity through the package manager, just as a home screen would, so the
 * test follows the manifest instead of naming a class. It then advances the main looper in two
 * steps on either side of the splash delay.
 */
package com.cylafen.holidpmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its host does: the manifest's launcher activity. The splash opens the home
 * screen after one second and leaves the back stack.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsSplashThenOpensHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is the launcher's own intent shape; setPackage restricts resolution to this app.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Only the first match is used, so with several launcher activities the result depends on
        // the package manager's order.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // The class is loaded by name from the manifest entry; the next assert checks that it is
        // the splash.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launch).setup().get();
        assertEquals(SplashActivity.class, splash.getClass());

        // At 500 ms nothing has started yet and the splash is still alive.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(null, Shadows.shadowOf(splash).getNextStartedActivity());
        assertTrue(!splash.isFinishing());
        // A further 600 ms, 1.1 s in all, passes the delay: MainActivity has started and the
        // splash is finishing.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
