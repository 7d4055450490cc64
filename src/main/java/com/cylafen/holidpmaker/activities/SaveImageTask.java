/*
 * Writes a snapshot bitmap to its file on a worker thread as a JPEG at quality 100, then asks
 * DownloadPrompt to scan the written path. After that it posts SaveCompleteTask to the activity's
 * UI thread, which reads this task's activity, file and callback fields.
 */
package com.cylafen.holidpmaker.activities;

import android.graphics.Bitmap;

import app.util.DownloadPrompt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;

final class SaveImageTask implements Runnable {
    final Bitmap bitmap;
    final Function0 onSaved;
    final File photoFile;
    final PhotoEditActivity activity;

    SaveImageTask(PhotoEditActivity activity, File photoFile, Bitmap bitmap, Function0 onSaved) {
        this.activity = activity;
        this.photoFile = photoFile;
        this.bitmap = bitmap;
        this.onSaved = onSaved;
    }

    @Override
    public final void run() {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(this.photoFile);
            this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            String absolutePath = this.photoFile.getAbsolutePath();
            Intrinsics.checkExpressionValueIsNotNull(absolutePath, "photoFile.absolutePath");
            DownloadPrompt.Companion.scanFile(this.activity, absolutePath);
            this.activity.runOnUiThread(new SaveCompleteTask(this));
        } catch (Throwable th) {
            // Any failure, such as a file that cannot be opened, escapes run on the worker thread.
            // SaveCompleteTask is then not posted, so the progress dialog stays shown and onSaved
            // never runs.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
