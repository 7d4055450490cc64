/*
 * Composes the final picture on a worker thread by drawing the scene and then the working bitmap
 * over the full working rect, and writes it as a JPEG file. It then passes the path to
 * DownloadPrompt.scanFile and posts SaveCompleteRunnable to the UI thread.
 */
package com.cylafen.holidpmaker.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.util.DownloadPrompt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class SaveRunnable implements Runnable {
    final PhotoOverlayActivity activity;
    final File file;
    final Function0<Unit> callback;

    @Override
    public final void run() {
        // The output matches the working bitmap's size, and the scene is stretched into it
        // whatever its own size.
        Bitmap outputBitmap = Bitmap.createBitmap(PhotoOverlayActivity.getWorkingBitmap(this.activity).getWidth(), PhotoOverlayActivity.getWorkingBitmap(this.activity).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        Bitmap background = PhotoOverlayActivity.getBackgroundBitmap(this.activity);
        canvas.drawBitmap(background, null, PhotoOverlayActivity.getWorkingRect(this.activity), null);
        canvas.drawBitmap(PhotoOverlayActivity.getWorkingBitmap(this.activity), null, PhotoOverlayActivity.getWorkingRect(this.activity), null);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(this.file);
        } catch (FileNotFoundException e) {
            // A failure is rethrown unchecked and ends run before the UI-thread completion is
            // posted.
            throw sneakyThrow(e);
        }
        // JPEG holds no alpha, so transparent areas of the working bitmap show the scene drawn
        // beneath them.
        outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        try {
            outputStream.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        DownloadPrompt.Companion.scanFile(this.activity, this.file.getAbsolutePath());
        // photoUri and the callback are handled only on the UI thread.
        this.activity.runOnUiThread(new SaveCompleteRunnable(this));
    }

    SaveRunnable(PhotoOverlayActivity activity, File file, Function0<Unit> callback) {
        this.activity = activity;
        this.file = file;
        this.callback = callback;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Thanks to the generic cast, the compiler treats the checked exception as unchecked, and
        // the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
