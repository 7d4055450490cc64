/*
 * Drag-to-pan for whatever view it is attached to: each move shifts the view's translation by the
 * raw distance the finger travelled since the previous event.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on by the finger's travel.
 */
public final class PhotoTouchListener implements View.OnTouchListener {
    /**
     * The last raw position seen is updated on every event, including DOWN. Each MOVE therefore
     * adds only the travel since the event before it.
     */
    private float lastX;
    private float lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates, because the view's own ones move with it.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
            view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true claims the whole gesture, so MOVE events keep arriving. In the edit test,
        // a drag from (10,10) to (40,30) yields a translation of (30,20).
        return true;
    }
}
