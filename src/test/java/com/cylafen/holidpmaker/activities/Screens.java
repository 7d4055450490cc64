/*
 * Gives the tests single-finger touches, drags sent to one view as down, move and up, reads of
 * private fields through reflection, and a polling wait. The wait advances Robolectric's
 * main-looper clock while real worker threads finish.
 */
package com.cylafen.holidpmaker.activities;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests do as a user and as the host: touches, and waiting for the screens' worker
 * threads to hand back to the main thread.
 */
public final class Screens {
    private Screens() {
    }

    /** The host's part: Robolectric registers the manifest's Picasso provider but doesn't create it. */
    public static void startPicasso() {
        // Creates the provider under the authority it is registered with and runs its onCreate.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cylafen.holidpmaker.com.squareup.picasso");
    }

    public static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both the current uptime, and there is one pointer
        // with no meta state.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Reads a screen's private state where no view shows it. */
    public static Object field(Object screen, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only in the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each of 10 ms looper time plus 10 ms real sleep, so the wait fails
        // after about 5 s of wall time.
        for (int i = 0; i < 500; i++) {
            // The clock moves on too: Picasso's dispatcher batches its results with a delay.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return;
            }
            // The real sleep gives background threads time to make progress between checks.
            Thread.sleep(10);
        }
        throw new AssertionError("the screen did not finish its work in time");
    }
}
