/*
 * Runs on the UI thread after a save, recording the saved file's URI on the activity, hiding the
 * progress dialog and then calling the caller's callback in that order.
 */
package com.cylafen.holidpmaker.activities;

import android.net.Uri;

final class SaveCompleteRunnable implements Runnable {
    final SaveRunnable saveRunnable;

    @Override
    public final void run() {
        PhotoOverlayActivity.setPhotoUri(this.saveRunnable.activity, Uri.fromFile(this.saveRunnable.file));
        PhotoOverlayActivity.getProgressDialog(this.saveRunnable.activity).hide();
        this.saveRunnable.callback.invoke();
    }

    SaveCompleteRunnable(SaveRunnable saveRunnable) {
        this.saveRunnable = saveRunnable;
    }
}
