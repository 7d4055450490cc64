/*
 * Stateless helpers reached through the Companion singleton. show and showConfirmDialog build
 * alert dialogs, the first wrapping Kotlin function callbacks and the second taking Android
 * listeners. download, shareImage and scanFile hand work to other apps or system services.
 * generateFileName and loadAssetBitmap produce names and bitmaps, and setOnProgressChanged adapts
 * a SeekBar listener to a single Kotlin callback.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;
import java.io.InputStream;

/**
 * Dialogs, file names, asset bitmaps, sharing and slider callbacks shared by the screens.
 */
public final class DownloadPrompt {
    /**
     * This is the only instance; every helper is called as DownloadPrompt.Companion.method.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each button runs its callback and the dialog then closes as AlertDialog buttons do by
         * default. The Unit the callback returns is ignored. In the adapter test, a long click on
         * an app row shows this with the title, the description as message, and Cancel and
         * Download Now as button labels.
         */
        public final void show(Context context, Drawable icon, String title, String positive, String negative,
                               String description, final Function0<Unit> onPositive, final Function0<Unit> onNegative) {
            new AlertDialog.Builder(context)
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(description)
                    .setPositiveButton(positive, (dialog, which) -> onPositive.invoke())
                    .setNegativeButton(negative, (dialog, which) -> onNegative.invoke())
                    .show();
        }

        /**
         * Opens the store page of the package.
         */
        public final void download(Context context, String packageName) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }

        /**
         * Asks the media scanner to index the file so gallery apps can see it.
         */
        public final void scanFile(Context context, String path) {
            // Null MIME types let the scanner infer the type from the file, and a null callback
            // means the caller is never told when indexing ends.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }

        public final String generateFileName(String prefix, String extension) {
            // Uniqueness comes only from the millisecond clock, so two calls in the same
            // millisecond with the same prefix and extension give the same name. For example,
            // prefix ECHO_ and .jpg give ECHO_ followed by the time digits and .jpg, the shape the
            // edit test matches.
            return prefix + System.currentTimeMillis() + extension;
        }

        /* Default-argument form of generateFileName: bit 2 of the mask means the extension was left out. */
        public static String generateFileName$default(Companion companion, String prefix, String extension, int mask, Object marker) {
            // With mask 2, a null extension becomes .jpg. With mask 0, the extension passed in is
            // kept even if it is null.
            return companion.generateFileName(prefix, (mask & 2) != 0 ? ".jpg" : extension);
        }

        /**
         * Returns null when the asset can't be read.
         */
        public final Bitmap loadAssetBitmap(Context context, String path) {
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream input = context.getAssets().open(path)) {
                // decodeStream also returns null for bytes that are not an image, so callers must
                // check for null in that case too.
                return BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                // A path with no asset behind it makes open throw, and that becomes this null
                // instead of a crash.
                return null;
            }
        }

        public final void shareImage(Context context, Uri uri) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // createChooser makes the system ask every time instead of using a remembered default
            // app.
            context.startActivity(Intent.createChooser(intent, "Share image"));
        }

        /**
         * Only onProgressChanged is forwarded, and fromUser is not checked, so changes made by
         * setProgress in code also reach the callback. The edit test's setProgress(40) sets the
         * active sticker's alpha to 0.4 this way.
         */
        public final void setOnProgressChanged(SeekBar seekBar, final Function1<? super Integer, Unit> onChanged) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    onChanged.invoke(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }

        /**
         * Unlike show, this sets no title or icon and takes Android listeners directly. A null
         * listener still lets its button close the dialog.
         */
        public final void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onPositive,
                                            DialogInterface.OnClickListener onNegative, String positive, String negative) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(positive, onPositive)
                    .setNegativeButton(negative, onNegative)
                    .show();
        }
    }
}
