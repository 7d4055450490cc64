/*
 * Runs on the UI thread after SaveImageTask has written the JPEG. It records the file's Uri as
 * savedUri, hides the progress dialog, shows a message, and only then calls onSaved, so the
 * callback can read savedUri.
 */
package com.cylafen.holidpmaker.activities;

import android.net.Uri;

import app.ViewInflater;

final class SaveCompleteTask implements Runnable {
    final SaveImageTask saveImageTask;

    SaveCompleteTask(SaveImageTask saveImageTask) {
        this.saveImageTask = saveImageTask;
    }

    @Override
    public final void run() {
        PhotoEditActivity.setSavedUri(this.saveImageTask.activity, Uri.fromFile(this.saveImageTask.photoFile));
        PhotoEditActivity.getProgressDialog(this.saveImageTask.activity).hide();
        ViewInflater.showMessage(this.saveImageTask.activity, "File saved successfully in Picture Directory");
        this.saveImageTask.onSaved.invoke();
    }
}
