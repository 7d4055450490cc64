/*
 * Lets the user place a photo inside a filter mask over a chosen background scene, then save or
 * share the result. onCreate loads the photo from the intent data and a default scene. initBitmaps
 * then sizes a transparent working bitmap to the scene, and redraw paints the mask and then the
 * photo into it. Touches, three sliders and the scene chooser change userRect, filterRect,
 * filterOffset, scalePercent or backgroundBitmap, and each change ends in a redraw. Saving hands
 * the scene and the working bitmap to SaveRunnable on another thread, and the share and back
 * buttons later read the photoUri that its completion stores.
 */
package com.cylafen.holidpmaker.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.ViewInflater;
import app.ViewIds;
import app.ads.FacebookAdManager;
import app.ads.GoogleAdManager;
import app.adapter.ProgressDialog;
import app.model.FrameItem;
import app.util.DownloadPrompt;

import com.cylafen.holidpmaker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PhotoOverlayActivity extends AppCompatActivity {
    /**
     * Transparent bitmap the size of the scene, or 360 by 240 without one; it holds only the
     * masked photo, and the scene is added under it when saving.
     */
    private Bitmap workingBitmap;
    private Bitmap userBitmap;
    private Bitmap backgroundBitmap;
    /**
     * Mask image whose pixels decide where the photo shows, because userPaint draws with SRC_IN.
     */
    private Bitmap filterBitmap;
    private Canvas workingCanvas;
    /**
     * Full bounds of workingBitmap, used by SaveRunnable as the destination for both layers.
     */
    private RectF workingRect = new RectF();
    /**
     * Area of the working bitmap that receives the mask and the photo; drags move its left and
     * top, and the size slider changes its width and height.
     */
    private RectF userRect = new RectF();
    private boolean isPortrait;
    private ProgressDialog progressDialog;
    private GoogleAdManager googleAdManager;
    private FacebookAdManager fbAdsManager;
    /**
     * Last touch point of the current drag, in view coordinates.
     */
    private float lastX;
    private float lastY;
    /**
     * Accumulated drag offset; it is never reset, so each new drag continues from where the
     * previous one left the photo.
     */
    private float posX;
    private float posY;
    /**
     * Photo size captured on ACTION_DOWN, so moving never resizes the rect.
     */
    private float rectWidth;
    private float rectHeight;
    /**
     * Source window into filterBitmap; the fade slider shrinks it inward from every side.
     */
    private Rect filterRect;
    /**
     * Shorter side of the user photo divided by its longer side, so it is at most 1.
     */
    private float aspectRatio;
    /**
     * Photo size as a percent of the working bitmap's matching side, from 2 to 200.
     */
    private int scalePercent;
    private ArrayList<FrameItem> frames;
    private Paint filterPaint;
    private Paint userPaint;
    /**
     * Horizontal shift of the mask window; only x is ever changed, by the second slider.
     */
    private Point filterOffset;
    /**
     * File URI of the last saved picture, null until the first save completes.
     */
    private Uri photoUri;
    private HashMap viewCache;

    public PhotoOverlayActivity() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // With SRC_IN the photo keeps only the pixels where the mask was already drawn, so the
        // mask must be painted before the photo.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setDither(true);
        this.userPaint = paint;
        this.filterRect = new Rect();
        this.aspectRatio = 1.0f;
        this.frames = new ArrayList<>();
        this.filterPaint = new Paint();
        this.filterPaint.setAntiAlias(true);
        this.filterOffset = new Point(0, 0);
        this.scalePercent = 100;
    }

    /**
     * Clears the working canvas and draws the filter and the user photo on it.
     */
    private final void redraw() {
        Canvas canvas = this.workingCanvas;
        // CLEAR mode wipes every pixel to transparent whatever colour is passed, so leftovers from
        // the previous position or size disappear.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
        try {
            Rect rect = this.filterRect;
            Point point = this.filterOffset;
            // Moves the source window, not the destination; for example, an offset x of -30
            // samples the mask 30 pixels further left.
            Rect shifted = new Rect(rect.left + point.x, rect.top + point.y, rect.right + point.x, rect.bottom + point.y);
            // Any drawing failure is swallowed, so the photo is still drawn even if the mask
            // cannot be.
            canvas.drawBitmap(this.filterBitmap, shifted, this.userRect, this.filterPaint);
        } catch (Exception ignored) {
        }
        Bitmap bitmap = this.userBitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, this.userRect, this.userPaint);
        }
        ((ImageView) _$_findCachedViewById(ViewIds.ivImage)).invalidate();
    }

    /**
     * Scales the user photo rect to the chosen size, keeping the photo's aspect ratio.
     */
    private final void updateUserRect() {
        // right and bottom first receive the width and height, then get the left and top corner
        // added, so resizing keeps the corner where a drag left it.
        RectF rectF = this.userRect;
        Bitmap bitmap = this.workingBitmap;
        if (this.isPortrait) {
            // The longer side follows the working bitmap's matching side; for example, a 500x1000
            // photo on a 360x240 scene at 100 percent gives height 240 and width 120.
            rectF.bottom = (float) bitmap.getHeight() * this.scalePercent / 100.0f;
            rectF.right = (float) bitmap.getHeight() * this.scalePercent / 100.0f * this.aspectRatio;
        } else {
            rectF.right = (float) bitmap.getWidth() * this.scalePercent / 100.0f;
            // For example, a 1000x500 photo (ratio 0.5) on a 360x240 scene at 150 percent gives
            // width 540 and height 270.
            rectF.bottom = (float) bitmap.getWidth() * this.scalePercent / 100.0f * this.aspectRatio;
        }
        rectF.right += rectF.left;
        rectF.bottom += rectF.top;
    }

    private final void initBitmaps() {
        // Called once from onCreate before the first redraw; it creates the canvas and mask that
        // redraw depends on.
        RectF rectF = this.userRect;
        Bitmap bitmap = this.userBitmap;
        rectF.bottom = (float) bitmap.getHeight();
        rectF.right = (float) bitmap.getWidth();
        // Without a scene, a 360 by 240 bitmap is used.
        Bitmap createBitmap = Bitmap.createBitmap(this.backgroundBitmap != null ? this.backgroundBitmap.getWidth() : 360, this.backgroundBitmap != null ? this.backgroundBitmap.getHeight() : 240, Bitmap.Config.ARGB_8888);
        this.workingBitmap = createBitmap;
        this.workingRect.right = (float) createBitmap.getWidth();
        this.workingRect.bottom = (float) createBitmap.getHeight();
        // The rect first fills the whole working bitmap, and updateUserRect then replaces its size
        // to fit the photo.
        rectF.bottom = this.workingRect.bottom;
        rectF.right = this.workingRect.right;
        if (this.userBitmap != null) {
            // A square photo counts as portrait, with ratio 1.
            if (this.userBitmap.getWidth() > this.userBitmap.getHeight()) {
                this.aspectRatio = ((float) this.userBitmap.getHeight()) / ((float) this.userBitmap.getWidth());
                this.isPortrait = false;
            } else {
                this.aspectRatio = ((float) this.userBitmap.getWidth()) / ((float) this.userBitmap.getHeight());
                this.isPortrait = true;
            }
            updateUserRect();
        }
        this.workingCanvas = new Canvas(createBitmap);
        ((ImageView) _$_findCachedViewById(ViewIds.ivImage)).setImageBitmap(createBitmap);
        ((ImageView) _$_findCachedViewById(ViewIds.ivBackground)).setImageBitmap(this.backgroundBitmap);
        // The mask always starts as this drawable, with its window covering the whole image.
        this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
        this.filterRect.set(0, 0, this.filterBitmap.getWidth(), this.filterBitmap.getHeight());
    }

    /**
     * Static accessors give SaveRunnable and SaveCompleteRunnable access to private state.
     */
    public static final void setPhotoUri(PhotoOverlayActivity photoOverlayActivity, Uri uri) {
        photoOverlayActivity.photoUri = uri;
    }

    public static final ProgressDialog getProgressDialog(PhotoOverlayActivity photoOverlayActivity) {
        return photoOverlayActivity.progressDialog;
    }

    public static final Bitmap getBackgroundBitmap(PhotoOverlayActivity photoOverlayActivity) {
        return photoOverlayActivity.backgroundBitmap;
    }

    public static final Bitmap getWorkingBitmap(PhotoOverlayActivity photoOverlayActivity) {
        return photoOverlayActivity.workingBitmap;
    }

    public static final RectF getWorkingRect(PhotoOverlayActivity photoOverlayActivity) {
        return photoOverlayActivity.workingRect;
    }

    /**
     * Writes the background and the working bitmap to a new picture file on a background thread.
     * @param onSaved: called on the UI thread once the picture is saved
     */
    private final void saveImage(Function0<Unit> onSaved) {
        ProgressDialog dialog = this.progressDialog;
        dialog.setTitle("Saving image....");
        dialog.show();
        // File name comes from DownloadPrompt with the "HOLI_" prefix.
        String fileName = DownloadPrompt.Companion.generateFileName$default(DownloadPrompt.Companion, "HOLI_", null, 2, null);
        // Without a scene nothing is saved, onSaved is never called and the dialog is hidden
        // again.
        if (this.backgroundBitmap == null) {
            ViewInflater.showMessage(this, "Background image must not be null!");
            dialog.hide();
            return;
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
        // Encoding and writing happen off the UI thread; the dialog stays visible until
        // SaveCompleteRunnable hides it.
        new Thread(new SaveRunnable(this, file, onSaved)).start();
    }

    /**
     * Function to handle user touch logic
     * @param e: motion event
     * @return flag for redrawing the canvas
     */
    public final boolean handleTouch(MotionEvent e) {
        int action = e.getAction();
        // ACTION_DOWN records the start point and the current rect size, which is kept fixed for
        // the whole drag.
        if (action == MotionEvent.ACTION_DOWN) {
            this.lastX = e.getX();
            this.lastY = e.getY();
            this.rectWidth = this.userRect.width();
            this.rectHeight = this.userRect.height();
            return true;
        } else if (action != MotionEvent.ACTION_MOVE) {
            return false;
        } else {
            RectF rectF = this.userRect;
            // For example, with posX 10 and a finger moving from x 100 to x 130, posX becomes 40
            // and the rect's left moves to 40.
            this.posX = this.posX + e.getX() - this.lastX;
            this.posY = this.posY + e.getY() - this.lastY;
            this.lastX = e.getX();
            this.lastY = e.getY();
            rectF.left = this.posX;
            rectF.right = this.rectWidth + rectF.left;
            rectF.top = this.posY;
            rectF.bottom = this.rectHeight + rectF.top;
            return true;
        }
    }

    public View _$_findCachedViewById(int id) {
        // Views are looked up lazily and kept per id; a null result is stored, reads back as
        // absent, and is looked up again on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Registering intent callback for photo overlay picker callbacks
     * @param requestCode: type of request
     * @param resultCode: code of the result
     * @param data: data that the result carries
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10101 matches the request sent by the background button.
        if (resultCode == RESULT_OK && requestCode == 10101) {
            // The chooser reports the picked frame as the "position" extra, and a missing intent
            // falls back to frame 0; only a bitmap that loads replaces the scene.
            Bitmap bitmap = DownloadPrompt.Companion.loadAssetBitmap(this, "scenes/" + this.frames.get(data != null ? data.getIntExtra("position", 0) : 0).getPath());
            if (bitmap != null) {
                ((ImageView) _$_findCachedViewById(ViewIds.ivBackground)).setImageBitmap(bitmap);
                this.backgroundBitmap = bitmap;
                GoogleAdManager googleAdManager = this.googleAdManager;
                // Interstitials are shown only when a new scene was applied.
                googleAdManager.showInterstitial();
                FacebookAdManager facebookAdManager = this.fbAdsManager;
                facebookAdManager.showInterstitial();
            }
        }
    }

    /**
     * On activity created, init important vars and callback for user selection
     * @param savedInstanceState: saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_overlay);
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            try {
                // The photo URI comes in as the intent data.
                this.userBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
            } catch (IOException e) {
                // An unreadable photo leaves userBitmap null, so the screen says so and closes.
                this.userBitmap = null;
            }
        }
        // Without a photo the activity ends before any ads, dialog or bitmaps are set up, which is
        // why onDestroy checks fbAdsManager for null.
        if (this.userBitmap == null) {
            ViewInflater.showMessage(this, "User photo can't be loaded. Please try again.");
            finish();
            return;
        }
        GoogleAdManager googleAdManager = new GoogleAdManager(this);
        googleAdManager.loadInterstitial();
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.adContainer);
        // Both ad managers put their banners in the same container.
        GoogleAdManager.showBanner(googleAdManager, linearLayout, null, 2, null);
        this.googleAdManager = googleAdManager;
        FacebookAdManager facebookAdManager = new FacebookAdManager(this);
        facebookAdManager.loadInterstitial();
        FacebookAdManager.showBanner(facebookAdManager, linearLayout, null, 2, null);
        this.fbAdsManager = facebookAdManager;
        this.progressDialog = new ProgressDialog(this);
        ArrayList<FrameItem> arrayList = this.frames;
        FrameItem.Companion companion = FrameItem.Companion;
        AssetManager assets = getAssets();
        arrayList.addAll(companion.loadFrames(assets));
        StringBuilder sb = new StringBuilder();
        sb.append("scenes/");
        // The default scene is the second frame, so the frame list must hold at least two entries
        // or get throws.
        sb.append(this.frames.get(1).getPath());
        Bitmap background = DownloadPrompt.Companion.loadAssetBitmap(this, sb.toString());
        if (background != null) {
            this.backgroundBitmap = background;
        }
        // initBitmaps must run before redraw, because it creates the working canvas and decodes
        // the mask that redraw uses.
        initBitmaps();
        redraw();
        ((ImageView) _$_findCachedViewById(ViewIds.ivImage)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                if (handleTouch(event)) {
                    redraw();
                }
                // Returning true even when handleTouch returns false keeps the view receiving the
                // rest of each gesture, including the ACTION_MOVE events that drag the photo.
                return true;
            }
        });
        setupSeekBars();
        setupButtons();
    }

    /**
     * On activity destroy, destroy fb ads
     */
    @Override
    protected void onDestroy() {
        // Only the Facebook manager is destroyed here.
        super.onDestroy();
        FacebookAdManager facebookAdManager = this.fbAdsManager;
        if (facebookAdManager != null) {
            facebookAdManager.destroy();
        }
    }

    /**
     * Setup the fade, opacity and size sliders.
     */
    private final void setupSeekBars() {
        SeekBar seekBar = (SeekBar) _$_findCachedViewById(ViewIds.sbFadeOut);
        seekBar.setMax(99);
        DownloadPrompt.Companion.setOnProgressChanged(seekBar, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer progress) {
                // Crops the mask window by 4 pixels per step on each side; for example, progress
                // 10 keeps the mask region from 40 to width minus 40.
                int inset = progress * 4;
                filterRect.set(inset, inset, filterBitmap.getWidth() - inset, filterBitmap.getHeight() - inset);
                redraw();
                return Unit.INSTANCE;
            }
        });
        SeekBar shiftBar = (SeekBar) _$_findCachedViewById(ViewIds.sbOpacity);
        // Starting at 50 gives an offset of 0; progress 80 makes the offset -30, and progress 0
        // makes it 50.
        shiftBar.setMax(100);
        shiftBar.setProgress(50);
        DownloadPrompt.Companion.setOnProgressChanged(shiftBar, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer progress) {
                filterOffset.x = 50 - progress;
                redraw();
                return Unit.INSTANCE;
            }
        });
        SeekBar sizeBar = (SeekBar) _$_findCachedViewById(ViewIds.sbSize);
        // Starts at 100, which matches the initial scalePercent, so the first move of the thumb is
        // continuous.
        sizeBar.setMax(200);
        sizeBar.setProgress(100);
        DownloadPrompt.Companion.setOnProgressChanged(sizeBar, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer progress) {
                // Values 0 and 1 are ignored, so the photo never shrinks below 2 percent and keeps
                // a nonzero size.
                if (progress < 2) {
                    return Unit.INSTANCE;
                }
                scalePercent = progress;
                updateUserRect();
                redraw();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Setup buttons for loading different frames, sharing, saving and going back.
     */
    private final void setupButtons() {
        ((Button) _$_findCachedViewById(ViewIds.btnBackground)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Request code 10101 is the one onActivityResult checks before applying a new
                // scene.
                PhotoOverlayActivity.this.startActivityForResult(new Intent(PhotoOverlayActivity.this,
                        FrameChooserActivity.class), 10101);
            }
        });
        ((Button) _$_findCachedViewById(ViewIds.btnShare)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Before the first save there is no file to share, so it saves first and shares
                // from the completion callback, which runs after photoUri is set; afterwards it
                // shares the last saved file without saving again.
                if (photoUri == null) {
                    saveImage(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            Uri uri = photoUri;
                            if (uri != null) {
                                DownloadPrompt.Companion.shareImage(PhotoOverlayActivity.this, uri);
                            }
                            return Unit.INSTANCE;
                        }
                    });
                } else {
                    Uri uri = photoUri;
                    if (uri != null) {
                        DownloadPrompt.Companion.shareImage(PhotoOverlayActivity.this, uri);
                    }
                }
            }
        });
        ((Button) _$_findCachedViewById(ViewIds.btnSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each press writes a new file, even if the picture was already saved.
                saveImage(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ViewInflater.showMessage(PhotoOverlayActivity.this, "Photo saved successfully");
                        googleAdManager.showInterstitial();
                        fbAdsManager.showInterstitial();
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        ((Button) _$_findCachedViewById(ViewIds.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Before any save, the user confirms leaving; one choice dismisses and goes back,
                // while the other only closes the dialog through the shared DismissListener.
                if (photoUri == null) {
                    DownloadPrompt.Companion.showConfirmDialog(PhotoOverlayActivity.this, "Do you want to go back without saving?",
                            new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PhotoOverlayActivity.this.onBackPressed();
                        }
                    }, DismissListener.INSTANCE, "Don't Save", "Cancel");
                } else {
                    PhotoOverlayActivity.this.onBackPressed();
                }
            }
        });
    }
}
