/*
 * Lets the user erase parts of an image from the intent's data Uri by drawing strokes that clear
 * pixels on a view-sized working copy, then saves that copy and opens PhotoOverlayActivity with
 * it. onCreate loads the image, and a delayed task builds maskBitmap and drawCanvas once ivImage
 * has a size. toggleMode switches between two modes: eraseTouchListener on ivImage records and
 * paints strokes, and zoomTouchListener on frameEdit pans and scales the frame. undoList, redoList
 * and strokePaints hold the stroke history that redrawCanvas replays. The two seek bars set
 * pointerOffset and eraserSize, which place the eraser icon and the strokes relative to the
 * finger.
 */
package com.cylafen.holidpmaker.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ViewIds;
import app.ads.FacebookAdManager;
import app.ads.GoogleAdManager;
import app.adapter.ProgressDialog;

import com.cylafen.holidpmaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class PhotoEraseActivity extends AppCompatActivity {
    /**
     * Filled lazily by findCachedView, mapping a view id to the view found for it.
     */
    private HashMap viewCache;
    private ProgressDialog progressDialog;
    private FacebookAdManager fbAdsManager;
    private GoogleAdManager googleAdManager;
    private Handler uiHandler;

    /**
     * Finger distance taken when the second finger lands; pinch steps are measured against it.
     */
    private float zoomDistance;
    /**
     * 0 means zoom mode and 1 means erase mode. It starts at 0, so the toggleMode call in onCreate
     * enters erase mode.
     */
    private int eraseMode;
    private Bitmap sourceBitmap;
    /**
     * The view-sized working bitmap that drawCanvas paints into and that Next saves. It stays null
     * until the delayed setup in onCreate has run.
     */
    private Bitmap maskBitmap;
    private Path currentPath;
    private Canvas drawCanvas;
    private final PointF downPoint = new PointF();
    private final PointF eraseDownPoint;
    private final PointF eraserPoint;

    private final PointF centerPoint;
    /**
     * Pixels by which strokes and the eraser icon sit above the finger, set to progress * 4 from
     * sbOffset (0 to 400).
     */
    private int pointerOffset;
    /**
     * 0 pans the frame and 1 pinch-zooms it. Only ACTION_POINTER_DOWN with a wide enough spread
     * sets 1.
     */
    private int touchMode;
    /**
     * Strokes currently applied, in drawing order. redoList holds undone strokes, with the most
     * recently undone one last.
     */
    private ArrayList<Path> undoList = new ArrayList<>();
    private ArrayList<Path> redoList = new ArrayList<>();
    /**
     * Each stroke's paint as it was when the stroke began, so undo and redo replay it at its width.
     */
    private final HashMap<Path, Paint> strokePaints = new HashMap<>();
    /**
     * Side of the eraser icon in pixels. Once the size bar moves, it is also the stroke width. Its
     * start value of 30 matches the paint's initial width.
     */
    private int eraserSize = 30;

    {
        eraseDownPoint = new PointF();
        centerPoint = new PointF(0.0f, 0.0f);
        eraserPoint = new PointF(0.0f, 0.0f);
    }

    private final Paint erasePaint;

    {
        // CLEAR makes painted pixels transparent instead of coloring them. Round caps and joins
        // make each stroke a smooth band as wide as the stroke width.
        Paint paint = new Paint();
        paint.setStrokeWidth(30f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setShadowLayer(5.0f, 0.0f, 0.0f, Color.TRANSPARENT);
        erasePaint = paint;
    }

    /**
     * Opens PhotoOverlayActivity on the saved image only when uri is non-null. The interstitial
     * calls on both ad managers happen in either case.
     */
    private void showResult(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent(this, PhotoOverlayActivity.class);
            intent.setData(uri);
            startActivity(intent);
        }
        GoogleAdManager googleAdManager = this.googleAdManager;
        googleAdManager.showInterstitial();
        FacebookAdManager facebookAdManager = this.fbAdsManager;
        facebookAdManager.showInterstitial();
    }

    /**
     * Installed on ivImage only in erase mode. Down starts a stroke, move extends it and paints it
     * onto drawCanvas, and up ends it.
     */
    private final View.OnTouchListener eraseTouchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View v, MotionEvent motionEvent) {
            Path path;
            if (v == null) {
                return false;
            }
            if (motionEvent == null) {
                return false;
            }
            switch (motionEvent.getAction()) {
                // The new path starts pointerOffset above the touch, under the eraser icon rather
                // than under the finger.
                case MotionEvent.ACTION_DOWN: {
                    eraseDownPoint.set(motionEvent.getX(), motionEvent.getY());
                    ImageView imageView = (ImageView) PhotoEraseActivity.this.findCachedView(ViewIds.ivEraser);
                    imageView.setVisibility(View.VISIBLE);
                    ImageView imageView2 = (ImageView) PhotoEraseActivity.this.findCachedView(ViewIds.ivEraser);
                    imageView2.animate().x(motionEvent.getX()).y(motionEvent.getY() - pointerOffset).setDuration(100).start();
                    ImageView imageView3 = (ImageView) PhotoEraseActivity.this.findCachedView(ViewIds.ivPointer);
                    imageView3.animate().x(motionEvent.getX()).y(motionEvent.getY()).setDuration(100).start();
                    currentPath = new Path();
                    ArrayList<Path> arrayList = undoList;
                    arrayList.add(currentPath);
                    // The paint is copied so that a later size change does not alter this stroke
                    // when undo or redo replays it.
                    strokePaints.put(currentPath, new Paint(erasePaint));
                    // A new stroke ends the redo history.
                    strokePaints.keySet().removeAll(redoList);
                    redoList.clear();
                    Path path3 = currentPath;
                    if (path3 != null) {
                        path3.moveTo(motionEvent.getX(), motionEvent.getY() - pointerOffset);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // The finished path stays in undoList. Clearing currentPath stops later moves
                    // from extending or drawing it until the next down.
                    currentPath = null;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    View eraser = PhotoEraseActivity.this.findCachedView(ViewIds.ivEraser);
                    // Centers the eraser icon on the touch, lifted by pointerOffset. Duration 0
                    // makes it follow the finger without lag.
                    eraser.animate().x(motionEvent.getX() - eraser.getWidth() / 2).y(motionEvent.getY() - eraser.getHeight() / 2 - pointerOffset).setDuration(0).start();
                    View pointer = PhotoEraseActivity.this.findCachedView(ViewIds.ivPointer);
                    pointer.animate().x(motionEvent.getX() - pointer.getWidth() / 2).y(motionEvent.getY() - pointer.getHeight() / 2).setDuration(0).start();
                    Path path4 = currentPath;
                    if (path4 != null) {
                        path = path4;
                        path.lineTo(motionEvent.getX(), motionEvent.getY() - pointerOffset);
                    } else {
                        path = null;
                    }
                    Canvas canvas = drawCanvas;
                    if (!(path == null || canvas == null)) {
                        // The whole path is drawn on each move, not just the new segment. Clearing
                        // the same pixels again changes nothing, so the result equals drawing each
                        // segment once.
                        canvas.drawPath(path, erasePaint);
                    }
                    break;
                }
            }
            // Redraws ivImage so changes made through drawCanvas show on screen.
            PhotoEraseActivity.this.findCachedView(ViewIds.ivImage).invalidate();
            return true;
        }
    };

    /**
     * Installed on frameEdit only in zoom mode, so it moves and scales the whole edit frame rather
     * than the bitmap.
     */
    private final View.OnTouchListener zoomTouchListener = new View.OnTouchListener() {

        @Override
        public final boolean onTouch(View v, MotionEvent e) {
            if (v == null) {
                return false;
            }
            if (e == null) {
                return false;
            }
            // Masking with ACTION_MASK drops the pointer index, so ACTION_POINTER_DOWN matches for
            // whichever finger lands second.
            switch (e.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // A fresh first finger always means panning until a second finger spreads wide
                    // enough to start a pinch.
                    downPoint.set(e.getX(), e.getY());
                    touchMode = 0;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (touchMode == 0) {
                        // Each move translates the frame by the current offset from the down
                        // point.
                        v.animate().translationXBy(e.getX() - downPoint.x).translationYBy(e.getY() - downPoint.y).setDuration(0).start();
                    } else if (touchMode == 1) {
                        float d = pointerDistance(e);
                        if (d > 10) {
                            // Scale steps come from the ratio to the starting spread, negated when
                            // the fingers are closer. With zoomDistance 200, d 300 gives f 1.5, so
                            // each move grows the scale by 0.015. d 100 gives -0.5, a step of
                            // -0.005.
                            float f = d / zoomDistance;
                            if (d < zoomDistance) {
                                f *= -1;
                            }
                            // The frame keeps at least a tenth of its size, so pinching in
                            // never shrinks it to nothing or mirrors it.
                            if (v.getScaleX() + f / 100 >= 0.1f)
                                v.animate().scaleXBy(f / 100).scaleYBy(f / 100).setDuration(0).start();
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // A spread of 10 px or less, including the 0 that pointerDistance returns on
                    // failure, leaves the gesture as a pan.
                    zoomDistance = pointerDistance(e);
                    if (zoomDistance > 10)
                        touchMode = 1;
                    break;
                }
            }
            return true;
        }
    };

    /**
     * Returns the Euclidean distance between pointers 0 and 1. If reading either pointer throws,
     * it returns 0, which the callers' checks of more than 10 treat as no pinch.
     */
    public final float pointerDistance(MotionEvent e) {
        try {
            double x = e.getX(0) - e.getX(1);
            float y = e.getY(0) - e.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception e2) {
            return 0.0f;
        }
    }

    /**
     * Looks up each id once and then serves it from viewCache. A null lookup is stored, but the
     * null check treats it as a miss, so it is looked up again next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        try {
            // setupButtons and setupSeekBars run after setContentView because they look up views
            // in this layout. Any exception here goes through rethrow unchanged.
            super.onCreate(bundle);
            setContentView(R.layout.activity_photo_erase);
            this.progressDialog = new ProgressDialog(this);
            this.uiHandler = new Handler(Looper.getMainLooper());
            this.googleAdManager = new GoogleAdManager(this);
            GoogleAdManager googleAdManager = this.googleAdManager;
            googleAdManager.loadInterstitial();
            this.fbAdsManager = new FacebookAdManager(this);
            FacebookAdManager facebookAdManager = this.fbAdsManager;
            facebookAdManager.loadInterstitial();
            setupButtons();
            setupSeekBars();
            // Decodes the full image behind the intent's data Uri. This bitmap stays the source
            // that redrawCanvas repaints from.
            Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), getIntent().getData());
            this.sourceBitmap = imageBitmap;
            ((ImageView) findCachedView(ViewIds.ivImage)).setImageBitmap(imageBitmap);
            // Wait for the layout so the image view has its final size
            new Handler().postDelayed(new Runnable() {

                @Override
                public final void run() {
                    // Runs after layout, because the working bitmap needs ivImage's measured size.
                    Bitmap sourceBitmap = PhotoEraseActivity.this.sourceBitmap;
                    if (sourceBitmap != null) {
                        int width = PhotoEraseActivity.this.findCachedView(ViewIds.ivImage).getWidth();
                        int height = PhotoEraseActivity.this.findCachedView(ViewIds.ivImage).getHeight();
                        // The working bitmap takes the view's size, not the source's, so touch
                        // coordinates on ivImage can be used as bitmap pixels. If layout has not
                        // finished within the 500 ms delay, width or height is 0, so this runs
                        // again 500 ms later.
                        if (width == 0 || height == 0) {
                            PhotoEraseActivity.this.findCachedView(ViewIds.ivImage).postDelayed(this, 500);
                            return;
                        }
                        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        ((ImageView) PhotoEraseActivity.this.findCachedView(ViewIds.ivImage)).setImageBitmap(createBitmap);
                        drawCanvas = new Canvas(createBitmap);
                        maskBitmap = createBitmap;
                        Canvas canvas = drawCanvas;
                        if (canvas != null) {
                            // A null source rect uses the whole image, which is stretched to fill
                            // the view-sized bitmap without keeping its aspect ratio.
                            canvas.drawBitmap(sourceBitmap, null, new RectF(0.0f, 0.0f, (float) createBitmap.getWidth(), (float) createBitmap.getHeight()), (Paint) null);
                        }
                        PointF pointF = centerPoint;
                        float x = PhotoEraseActivity.this.findCachedView(ViewIds.ivImage).getX();
                        ImageView ivImage = (ImageView) PhotoEraseActivity.this.findCachedView(ViewIds.ivImage);
                        // centerPoint is the middle of ivImage in its parent's coordinates.
                        // updatePointers places both icons relative to it.
                        pointF.x = x + ivImage.getWidth() / 2;
                        pointF.y = PhotoEraseActivity.this.findCachedView(ViewIds.ivImage).getY() + ivImage.getHeight() / 2;
                        eraserPoint.x = centerPoint.x;
                        eraserPoint.y = centerPoint.y;
                        // Applies the current eraserSize again now that the layout exists.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(eraserSize, eraserSize);
                        ImageView ivEraser = (ImageView) PhotoEraseActivity.this.findCachedView(ViewIds.ivEraser);
                        ivEraser.setLayoutParams(layoutParams);
                        PhotoEraseActivity.this.findCachedView(ViewIds.ivEraser).invalidate();
                        updatePointers();
                    }
                }
            }, 500);
            ((FrameLayout) findCachedView(ViewIds.frameEdit)).setOnTouchListener(zoomTouchListener);
            ImageView imageView = (ImageView) findCachedView(ViewIds.ivEraser);
            // Gives the eraser icon its starting size before the delayed setup applies it through
            // new layout params.
            imageView.getLayoutParams().width = eraserSize;
            ImageView imageView2 = (ImageView) findCachedView(ViewIds.ivEraser);
            imageView2.getLayoutParams().height = eraserSize;
            toggleMode();
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    private void updatePointers() {
        // Centers the pointer icon on centerPoint and puts the eraser icon pointerOffset pixels
        // above it. With an offset of 40, the eraser sits 40 px higher.
        eraserPoint.y = centerPoint.y - pointerOffset;
        PointF pointF = eraserPoint;
        pointF.x = centerPoint.x;
        View eraser = findCachedView(ViewIds.ivEraser);
        eraser.animate().x(pointF.x - eraser.getWidth() / 2).y(eraserPoint.y - eraser.getHeight() / 2).setDuration(0).start();
        View pointer = findCachedView(ViewIds.ivPointer);
        pointer.animate().x(centerPoint.x - pointer.getWidth() / 2).y(centerPoint.y - pointer.getHeight() / 2).setDuration(0).start();
    }

    private void setupButtons() {
        ((Button) findCachedView(ViewIds.btnToggle)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                toggleMode();
            }
        });
        ((Button) findCachedView(ViewIds.btnRedo)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // Moves the last undone stroke back onto undoList. Its paint is still in
                // strokePaints because only a new stroke drops the redo entries.
                if (!redoList.isEmpty()) {
                    Path path = (Path) redoList.get(redoList.size() - 1);
                    redoList.remove(path);
                    undoList.add(path);
                    redrawCanvas();
                }
            }
        });
        ((Button) findCachedView(ViewIds.btnUndo)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                if (!undoList.isEmpty()) {
                    // A cleared pixel cannot be restored on the bitmap itself, so undo moves the
                    // stroke to redoList and has redrawCanvas rebuild the image without it.
                    Path path = (Path) undoList.get(undoList.size() - 1);
                    undoList.remove(path);
                    redoList.add(path);
                    redrawCanvas();
                }
            }
        });
        ((Button) findCachedView(ViewIds.btnNext)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // The image is compressed on a new thread. Hiding the dialog and opening the next
                // screen are posted back to the UI thread with runOnUiThread.
                progressDialog.setTitle("Please wait a while...");
                progressDialog.show();
                new Thread(new Runnable() {

                    @Override
                    public final void run() {
                        try {
                            File createTempFile = File.createTempFile("TEMP", "jpg", getCacheDir());
                            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                            Bitmap bitmap = maskBitmap;
                            if (bitmap != null)
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.close();
                            final Uri fromFile = Uri.fromFile(createTempFile);
                            runOnUiThread(new Runnable() {

                                @Override
                                public final void run() {
                                    progressDialog.hide();
                                    showResult(fromFile);
                                }
                            });

                        } catch (Exception e) {
                            // The exception leaves run unchecked on the worker thread, so the
                            // dialog is not hidden by this path.
                            throw rethrow(e);
                        }
                    }
                }).start();
            }
        });
    }

    private void setupSeekBars() {
        SeekBar seekBar = (SeekBar) findCachedView(ViewIds.sbOffset);
        seekBar.setMax(100);
        ((SeekBar) findCachedView(ViewIds.sbOffset)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 25 gives a 100 px offset, while the label shows 25%.
                pointerOffset = progress * 4;
                TextView textView = (TextView) PhotoEraseActivity.this.findCachedView(ViewIds.tvOffset);
                textView.setText("Offset (" + progress + "%)");
                updatePointers();
            }
        });
        SeekBar seekBar2 = (SeekBar) findCachedView(ViewIds.sbSize);
        seekBar2.setMax(100);
        ((SeekBar) findCachedView(ViewIds.sbSize)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0 to 100 onto 20 to 220 px. For example, progress 50 gives 120.
                eraserSize = (progress * 2) + 20;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(eraserSize, eraserSize);
                ImageView imageView = (ImageView) PhotoEraseActivity.this.findCachedView(ViewIds.ivEraser);
                imageView.setLayoutParams(layoutParams);
                PhotoEraseActivity.this.findCachedView(ViewIds.ivEraser).invalidate();
                updatePointers();
                // The stroke width follows the icon size for the strokes drawn from now on. Stored
                // strokes keep their own paint in strokePaints.
                erasePaint.setStrokeWidth((float) eraserSize);
                TextView textView = (TextView) PhotoEraseActivity.this.findCachedView(ViewIds.tvSize);
                textView.setText("Size (" + progress + "%)");
            }
        });
    }

    /**
     * Draws the source over the whole bitmap again, stretched to ivImage's size, then replays
     * every stroke in undoList in order with the paint stored for it.
     */
    private void redrawCanvas() {
        Bitmap bitmap = this.sourceBitmap;
        Canvas canvas = this.drawCanvas;
        if (!(bitmap == null || canvas == null)) {
            canvas.drawBitmap(bitmap, null, new RectF(0.0f, 0.0f, (float) findCachedView(ViewIds.ivImage).getWidth(), (float) findCachedView(ViewIds.ivImage).getHeight()), (Paint) null);
        }
        for (Path path : this.undoList) {
            Canvas canvas2 = this.drawCanvas;
            if (canvas2 != null)
                canvas2.drawPath(path, this.strokePaints.get(path));
        }
        findCachedView(ViewIds.ivImage).invalidate();
    }

    /**
     * Swaps which view gets touch events, so only one of the two listeners is active at a time. In
     * erase mode the button offers ZOOM, and in zoom mode it offers ERASE.
     */
    private void toggleMode() {
        if (this.eraseMode == 0) {
            this.eraseMode = 1;
            ((ImageView) findCachedView(ViewIds.ivImage)).setOnTouchListener(this.eraseTouchListener);
            ((FrameLayout) findCachedView(ViewIds.frameEdit)).setOnTouchListener(null);
            ImageView imageView = (ImageView) findCachedView(ViewIds.ivEraser);
            imageView.setVisibility(View.VISIBLE);
            ImageView imageView2 = (ImageView) findCachedView(ViewIds.ivPointer);
            imageView2.setVisibility(View.VISIBLE);
            Button button = (Button) findCachedView(ViewIds.btnToggle);
            button.setText("ZOOM");
            return;
        }
        this.eraseMode = 0;
        ((FrameLayout) findCachedView(ViewIds.frameEdit)).setOnTouchListener(this.zoomTouchListener);
        ((ImageView) findCachedView(ViewIds.ivImage)).setOnTouchListener(null);
        ImageView imageView3 = (ImageView) findCachedView(ViewIds.ivEraser);
        // INVISIBLE hides the icons but keeps their layout space.
        imageView3.setVisibility(View.INVISIBLE);
        ImageView imageView4 = (ImageView) findCachedView(ViewIds.ivPointer);
        imageView4.setVisibility(View.INVISIBLE);
        Button button2 = (Button) findCachedView(ViewIds.btnToggle);
        button2.setText("ERASE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quits the looper behind uiHandler and drops the handler, ignoring any exception, then
        // dismisses the progress dialog.
        Handler handler = this.uiHandler;
        if (handler != null) {
            try {
                handler.getLooper().quit();
                this.uiHandler = null;
            } catch (Exception unused) {
            }
        }
        Dialog dialog = this.progressDialog;
        dialog.dismiss();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Type erasure makes the cast to T unchecked, so the checked exception is thrown as it is.
        // The RuntimeException return type only lets callers write throw rethrow(e); the method
        // never returns.
        throw (T) th;
    }
}
