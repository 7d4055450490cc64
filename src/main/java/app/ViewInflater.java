/*
 * Static helpers that build adapter rows from a layout resource and show short toast messages.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Row inflation for the adapters and short messages for the screens.
 */
public final class ViewInflater {
    private ViewInflater() {
    }

    /**
     * Inflates a row with the parent's layout params, not attached: the RecyclerView attaches it.
     */
    public static View inflate(ViewGroup parent, int layout) {
        // The parent is passed only so the row's XML layout params resolve against it. Attaching
        // here as well would give the row a parent before the RecyclerView adds it.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public static void showMessage(Context context, String message) {
        // The toast is queued and the call returns at once, without waiting for the message to
        // disappear.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
