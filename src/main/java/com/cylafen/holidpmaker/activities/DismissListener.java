/*
 * A single shared click listener that only closes the dialog it is attached to; INSTANCE is built
 * when the class loads.
 */
package com.cylafen.holidpmaker.activities;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static {
        DismissListener listener = new DismissListener();
        INSTANCE = listener;
    }
}
