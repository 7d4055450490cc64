/*
 * Runs a photo editor: the photo from the launching intent's data Uri sits over a background scene
 * from assets. The user adds asset stickers, fades the one in edit mode with a seek bar, and
 * renders the drawingFrame layout to a JPEG in the public Pictures directory. A save snapshots the
 * layout on the UI thread, and SaveImageTask writes it on a new thread. SaveCompleteTask then sets
 * savedUri and runs a callback that shares the file, shows interstitials or opens
 * PhotoOverlayActivity. onCreate must run first, as it creates the ad managers, progress dialog
 * and sticker adapter.
 */
package com.cylafen.holidpmaker.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.adapter.ProgressDialog;
import app.adapter.StickerAdapter;
import app.ads.FacebookAdManager;
import app.ads.GoogleAdManager;
import app.model.FrameItem;
import app.model.StickerItem;
import app.util.DownloadPrompt;
import app.util.PhotoTouchListener;
import app.view.StickerView;

import com.cylafen.holidpmaker.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class PhotoEditActivity extends AppCompatActivity {
    /**
     * The sticker in edit mode, or null. onEdit takes the previous one out of edit mode before
     * replacing it, onDelete sets it to null, and the opacity seek bar and saveImage act on it.
     */
    private StickerView activeSticker;
    private FacebookAdManager fbAdsManager;
    private GoogleAdManager googleAdManager;
    private Uri photoUri;
    private ProgressDialog progressDialog;
    /**
     * Null until a save completes. SaveCompleteTask sets it to the written file's Uri, and the
     * share button then shares that file instead of saving again.
     */
    private Uri savedUri;
    private StickerAdapter stickerAdapter;
    /**
     * Lazily created map from view id to the View found for it, used only by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Selects what the sticker button does: 1 toggles the sticker panel, and any other value first
     * restores the sticker adapter and then sets 1. Within this class it is only ever set to 1.
     */
    private int toolMode = 1;
    /**
     * Background scenes from assets, filled in onCreate. FrameChooserActivity returns an index
     * into this list as the position extra.
     */
    private ArrayList<FrameItem> scenes = new ArrayList<>();
    /**
     * One entry per file name under assets/stickers, filled by loadStickers and handed to the
     * StickerAdapter built there.
     */
    private final ArrayList<StickerItem> stickerFiles = new ArrayList<>();

    static {
        new Companion(null);
    }

    /**
     * Static accessors give the nested listener classes, SaveImageTask and SaveCompleteTask access
     * to private fields. The getters for fields assigned in onCreate throw if called before
     * onCreate has assigned them.
     */
    public static final StickerView getActiveSticker(PhotoEditActivity activity) {
        return activity.activeSticker;
    }

    public static final void setToolMode(PhotoEditActivity activity, int toolMode) {
        activity.toolMode = toolMode;
    }

    public static final void setSavedUri(PhotoEditActivity activity, Uri savedUri) {
        activity.savedUri = savedUri;
    }

    public static final void setActiveSticker(PhotoEditActivity activity, StickerView activeSticker) {
        activity.activeSticker = activeSticker;
    }

    /**
     * Public static entry point that lets the button listeners reach the private saveImage.
     */
    public static final void saveImage(PhotoEditActivity activity, Function0 onSaved) {
        activity.saveImage(onSaved);
    }

    /**
     * Shows the progress dialog, captures drawingFrame as a bitmap, and starts a new thread that
     * writes it under a generated file name in the public Pictures directory. onSaved runs later
     * on the UI thread through SaveCompleteTask, after savedUri has been set. Throws if
     * progressDialog is unset, i.e. before onCreate.
     */
    private final void saveImage(Function0<Unit> onSaved) {
        ProgressDialog progressDialog2 = this.progressDialog;
        if (progressDialog2 != null) {
            progressDialog2.setTitle("Saving image....");
            ProgressDialog progressDialog3 = this.progressDialog;
            if (progressDialog3 != null) {
                progressDialog3.show();
                // Takes the active sticker out of edit mode before the snapshot is taken, so the
                // capture shows it in its non-edit state.
                StickerView stickerView = this.activeSticker;
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(ViewIds.drawingFrame);
                Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "drawingFrame");
                // With the cache enabled, getDrawingCache builds a bitmap of the layout's current
                // contents; high quality is requested before that build.
                constraintLayout.setDrawingCacheEnabled(true);
                ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(ViewIds.drawingFrame);
                Intrinsics.checkExpressionValueIsNotNull(constraintLayout2, "drawingFrame");
                constraintLayout2.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                ConstraintLayout constraintLayout3 = (ConstraintLayout) findCachedView(ViewIds.drawingFrame);
                Intrinsics.checkExpressionValueIsNotNull(constraintLayout3, "drawingFrame");
                // The worker thread gets a copy, so a redraw of the view's drawing cache during
                // the write cannot change what is saved.
                Bitmap drawingCache = constraintLayout3.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                // The name starts with the prefix ECHO_ and is otherwise produced by
                // DownloadPrompt, with the second argument left at its default.
                String createFileName = DownloadPrompt.Companion.generateFileName$default(DownloadPrompt.Companion, "ECHO_", null, 2, null);
                // The write happens off the UI thread. SaveImageTask carries the activity, the
                // target file (Pictures directory plus the generated name), the bitmap copy and
                // the callback.
                new Thread(new SaveImageTask(this, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), createFileName), drawingCache, onSaved)).start();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        throw null;
    }

    public static final FacebookAdManager getFbAdsManager(PhotoEditActivity activity) {
        FacebookAdManager facebookAdManager = activity.fbAdsManager;
        if (facebookAdManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fbAdsManager");
            throw null;
        }
        return facebookAdManager;
    }

    public static final GoogleAdManager getGoogleAdManager(PhotoEditActivity activity) {
        GoogleAdManager googleAdManager2 = activity.googleAdManager;
        if (googleAdManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("googleAdManager");
            throw null;
        }
        return googleAdManager2;
    }

    public static final Uri getSavedUri(PhotoEditActivity activity) {
        return activity.savedUri;
    }

    public static final ProgressDialog getProgressDialog(PhotoEditActivity activity) {
        ProgressDialog progressDialog2 = activity.progressDialog;
        if (progressDialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }
        return progressDialog2;
    }

    public static final int getToolMode(PhotoEditActivity activity) {
        return activity.toolMode;
    }

    public static final StickerAdapter getStickerAdapter(PhotoEditActivity activity) {
        StickerAdapter stickerAdapter2 = activity.stickerAdapter;
        if (stickerAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerAdapter");
            throw null;
        }
        return stickerAdapter2;
    }

    /**
     * Wires the five buttons. Save, Filters and Share (when nothing is saved yet) go through
     * saveImage and continue in its onSaved callback. That callback runs only after the file is
     * written and savedUri is set.
     */
    private final void setupButtons() {
        ((Button) findCachedView(ViewIds.btnBackground)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Request code 10101 is what onActivityResult checks before it applies the chosen
                // scene.
                PhotoEditActivity.this.startActivityForResult(new Intent(PhotoEditActivity.this,
                        FrameChooserActivity.class), 10101);
            }
        });
        ((Button) findCachedView(ViewIds.btnShare)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no saved file yet, it saves first and shares from the callback. Otherwise
                // it shares the file from the last save without writing again.
                if (PhotoEditActivity.getSavedUri(PhotoEditActivity.this) == null) {
                    // Save first, then share the saved file
                    final class ShareAfterSave extends Lambda implements Function0 {
                        ShareAfterSave() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            share();
                            return Unit.INSTANCE;
                        }

                        public final void share() {
                            Uri uri = PhotoEditActivity.getSavedUri(PhotoEditActivity.this);
                            // SaveCompleteTask sets savedUri just before it invokes this callback,
                            // so here it normally holds the new file.
                            if (uri != null) {
                                DownloadPrompt.Companion.shareImage(PhotoEditActivity.this, uri);
                            }
                        }
                    }
                    PhotoEditActivity.saveImage(PhotoEditActivity.this, new ShareAfterSave());
                } else {
                    Uri uri = PhotoEditActivity.getSavedUri(PhotoEditActivity.this);
                    if (uri != null) {
                        DownloadPrompt.Companion.shareImage(PhotoEditActivity.this, uri);
                    }
                }
            }
        });
        ((Button) findCachedView(ViewIds.btnSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final class ShowAdsAfterSave extends Lambda implements Function0 {
                    ShowAdsAfterSave() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        showAds();
                        return Unit.INSTANCE;
                    }

                    public final void showAds() {
                        // Both ad managers are asked to show an interstitial; each getter throws
                        // if onCreate has not created its manager.
                        PhotoEditActivity.getGoogleAdManager(PhotoEditActivity.this).showInterstitial();
                        PhotoEditActivity.getFbAdsManager(PhotoEditActivity.this).showInterstitial();
                    }
                }
                PhotoEditActivity.saveImage(PhotoEditActivity.this, new ShowAdsAfterSave());
            }
        });
        ((Button) findCachedView(ViewIds.btnFilters)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Filters always saves first, so PhotoOverlayActivity gets a file Uri that includes
                // the current stickers and background.
                final class OpenFiltersAfterSave extends Lambda implements Function0 {
                    OpenFiltersAfterSave() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        openFilters();
                        return Unit.INSTANCE;
                    }

                    public final void openFilters() {
                        Activity activity = PhotoEditActivity.this;
                        Intent intent = new Intent(PhotoEditActivity.this, PhotoOverlayActivity.class);
                        // savedUri is already the just-written file here, since SaveCompleteTask
                        // sets it before invoking this callback.
                        intent.setData(PhotoEditActivity.getSavedUri(PhotoEditActivity.this));
                        activity.startActivity(intent);
                    }
                }
                PhotoEditActivity.saveImage(PhotoEditActivity.this, new OpenFiltersAfterSave());
            }
        });
        ((Button) findCachedView(ViewIds.btnSticker)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // In mode 1 the button toggles the sticker list and the opacity row together, and
                // puts the active sticker into or out of edit mode to match. For example, if the
                // list is visible, both controls are hidden and the sticker leaves edit mode.
                if (PhotoEditActivity.getToolMode(PhotoEditActivity.this) == 1) {
                    RecyclerView recyclerView = (RecyclerView) PhotoEditActivity.this.findCachedView(ViewIds.rvStyle);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvStyle");
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        RecyclerView recyclerView2 = (RecyclerView) PhotoEditActivity.this.findCachedView(ViewIds.rvStyle);
                        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvStyle");
                        recyclerView2.setVisibility(View.GONE);
                        LinearLayout linearLayout = (LinearLayout) PhotoEditActivity.this.findCachedView(ViewIds.toolOpacity);
                        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "toolOpacity");
                        linearLayout.setVisibility(View.GONE);
                        StickerView stickerView = PhotoEditActivity.getActiveSticker(PhotoEditActivity.this);
                        if (stickerView != null) {
                            stickerView.setInEdit(false);
                        }
                    } else {
                        RecyclerView recyclerView2 = (RecyclerView) PhotoEditActivity.this.findCachedView(ViewIds.rvStyle);
                        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvStyle");
                        recyclerView2.setVisibility(View.VISIBLE);
                        LinearLayout linearLayout = (LinearLayout) PhotoEditActivity.this.findCachedView(ViewIds.toolOpacity);
                        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "toolOpacity");
                        linearLayout.setVisibility(View.VISIBLE);
                        StickerView stickerView = PhotoEditActivity.getActiveSticker(PhotoEditActivity.this);
                        if (stickerView != null) {
                            stickerView.setInEdit(true);
                        }
                    }
                } else {
                    // In any other mode it shows the list, puts the sticker adapter back on it and
                    // switches to mode 1. The opacity row and the sticker's edit state are left as
                    // they are.
                    RecyclerView recyclerView = (RecyclerView) PhotoEditActivity.this.findCachedView(ViewIds.rvStyle);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvStyle");
                    recyclerView.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView2 = (RecyclerView) PhotoEditActivity.this.findCachedView(ViewIds.rvStyle);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvStyle");
                    recyclerView2.setAdapter(PhotoEditActivity.getStickerAdapter(PhotoEditActivity.this));
                    PhotoEditActivity.setToolMode(PhotoEditActivity.this, 1);
                }
            }
        });
    }

    /**
     * Maps seek bar progress to the active sticker's alpha as progress / 100, so 40 gives 0.4 and
     * 100 gives fully opaque. With no active sticker the change is ignored. fromUser is not
     * checked, so the setProgress call in onEdit also lands here.
     */
    private final void setupOpacitySeekBar() {
        ((SeekBar) findCachedView(ViewIds.sbOpacity)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                StickerView stickerView = PhotoEditActivity.getActiveSticker(PhotoEditActivity.this);
                if (stickerView != null) {
                    stickerView.setAlpha(progress / 100.0F);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Builds stickerFiles from the names listed under assets/stickers and wraps it in
     * stickerAdapter with a click handler; this must run before onCreate puts the adapter on
     * rvStyle. A null listing leaves the list empty. An IOException from the asset listing is
     * rethrown unchecked through sneakyThrow.
     */
    private final void loadStickers() {
        try {
            String[] list = getAssets().list("stickers");
            if (list != null) {
                for (String str : list) {
                    ArrayList<StickerItem> arrayList = this.stickerFiles;
                    Intrinsics.checkExpressionValueIsNotNull(str, "it");
                    arrayList.add(new StickerItem(str));
                }
            }
            ArrayList<StickerItem> arrayList2 = this.stickerFiles;
            // Adds the picked sticker to the photo as an editable view
            final class StickerClickHandler extends Lambda implements Function1 {
                StickerClickHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object item) {
                    invoke((StickerItem) item);
                    return Unit.INSTANCE;
                }

                /**
                 * Each tap creates a new StickerView, even for a sticker already placed, loads
                 * stickers/<fileName> from assets, and adds the view to frameSticker. If the
                 * bitmap fails to load, the view is still added, just without a bitmap. The
                 * listener keeps activeSticker in step with the user's edit and delete actions.
                 */
                public final void invoke(StickerItem it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    final StickerView stickerView = new StickerView(PhotoEditActivity.this);
                    Bitmap bitmap = DownloadPrompt.Companion.loadAssetBitmap(PhotoEditActivity.this, "stickers/" + it.getFileName());
                    if (bitmap != null) {
                        stickerView.setBitmap(bitmap);
                    }
                    ((FrameLayout) PhotoEditActivity.this.findCachedView(ViewIds.frameSticker)).addView(stickerView);
                    stickerView.setOperationListener(new StickerView.OperationListener() {
                        @Override
                        public void onDelete() {
                            ((FrameLayout) PhotoEditActivity.this.findCachedView(ViewIds.frameSticker)).removeView(stickerView);
                            // Setting activeSticker to null means the opacity bar and saveImage no
                            // longer reference the removed view.
                            PhotoEditActivity.setActiveSticker(PhotoEditActivity.this, (StickerView) null);
                        }

                        @Override
                        public void onTop(StickerView sticker) {
                            if (sticker != null) {
                                // Raises the sticker above its siblings in frameSticker, so it
                                // draws on top of them.
                                sticker.bringToFront();
                            }
                        }

                        @Override
                        public void onEdit(StickerView sticker) {
                            // The previous sticker leaves edit mode before the new one enters it.
                            // When the same sticker is edited again, this order leaves it in edit
                            // mode.
                            StickerView previous = PhotoEditActivity.getActiveSticker(PhotoEditActivity.this);
                            if (previous != null) {
                                previous.setInEdit(false);
                            }
                            PhotoEditActivity.setActiveSticker(PhotoEditActivity.this, sticker);
                            StickerView current = PhotoEditActivity.getActiveSticker(PhotoEditActivity.this);
                            if (current != null) {
                                current.setInEdit(true);
                            }
                            SeekBar seekBar = (SeekBar) PhotoEditActivity.this.findCachedView(ViewIds.sbOpacity);
                            Intrinsics.checkExpressionValueIsNotNull(seekBar, "sbOpacity");
                            // Syncs the bar to the new sticker's alpha: 0.75 gives 75. The cast
                            // truncates, so 0.456 gives 45, and onProgressChanged then sets the
                            // alpha to 0.45.
                            seekBar.setProgress(sticker != null ? (int) (sticker.getAlpha() * 100) : 0);
                            RecyclerView recyclerView = (RecyclerView) PhotoEditActivity.this.findCachedView(ViewIds.rvStyle);
                            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvStyle");
                            // Reveals the list and the opacity row only if they are hidden, so
                            // editing a sticker always leaves both controls visible.
                            if (recyclerView.getVisibility() != View.VISIBLE) {
                                RecyclerView recyclerView2 = (RecyclerView) PhotoEditActivity.this.findCachedView(ViewIds.rvStyle);
                                Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvStyle");
                                recyclerView2.setVisibility(View.VISIBLE);
                                LinearLayout linearLayout = (LinearLayout) PhotoEditActivity.this.findCachedView(ViewIds.toolOpacity);
                                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "toolOpacity");
                                linearLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
            StickerClickHandler clickHandler = new StickerClickHandler();
            this.stickerAdapter = new StickerAdapter(arrayList2, clickHandler);
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw statement only marks the block as ending here.
            throw sneakyThrow(th);
        }
    }

    /**
     * Looks up each id once and serves later calls from viewCache. An id missing from the layout
     * stores null, which reads as a miss, so findViewById runs again on every call for it. The
     * cache is never cleared, which relies on the content view being set only once, in onCreate.
     */
    public View findCachedView(int id) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10101 matches the request code used by btnBackground. A missing intent or extra falls
        // back to scene 0, and the position must be a valid index into scenes.
        if (resultCode == RESULT_OK && requestCode == 10101) {
            Bitmap loadBitmap = DownloadPrompt.Companion.loadAssetBitmap(this, "scenes/" + this.scenes.get(data != null ? data.getIntExtra("position", 0) : 0).getPath());
            // If the load fails, the current background stays in place.
            if (loadBitmap != null) {
                ((ImageView) findCachedView(ViewIds.ivBackground)).setImageBitmap(loadBitmap);
            }
            // After a background change both interstitials are requested; if either manager is
            // missing, this throws.
            GoogleAdManager googleAdManager2 = this.googleAdManager;
            if (googleAdManager2 != null) {
                googleAdManager2.showInterstitial();
                FacebookAdManager facebookAdManager = this.fbAdsManager;
                if (facebookAdManager != null) {
                    facebookAdManager.showInterstitial();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fbAdsManager");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("googleAdManager");
                throw null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_photo_edit);
        GoogleAdManager googleAdManager2 = new GoogleAdManager(this);
        googleAdManager2.loadInterstitial();
        LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.adContainer);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "adContainer");
        // Both banners go into the same adContainer, with the third argument left at its default.
        GoogleAdManager.showBanner(googleAdManager2, linearLayout, null, 2, null);
        this.googleAdManager = googleAdManager2;
        FacebookAdManager facebookAdManager = new FacebookAdManager(this);
        facebookAdManager.loadInterstitial();
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(ViewIds.adContainer);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "adContainer");
        FacebookAdManager.showBanner(facebookAdManager, linearLayout2, null, 2, null);
        this.fbAdsManager = facebookAdManager;
        this.progressDialog = new ProgressDialog(this);
        Intent intent = getIntent();
        // A launching intent without data leaves the photo view empty; no other member reads
        // photoUri.
        this.photoUri = intent != null ? intent.getData() : null;
        Uri uri = this.photoUri;
        if (uri != null) {
            ((ImageView) findCachedView(ViewIds.ivPhoto)).setImageURI(uri);
        }
        ((FrameLayout) findCachedView(ViewIds.framePhoto)).setOnTouchListener(new PhotoTouchListener());
        loadStickers();
        setupButtons();
        // scenes must hold at least two entries, because index 1 is the initial background and get
        // throws otherwise.
        this.scenes.addAll(FrameItem.Companion.loadFrames(getAssets()));
        Bitmap loadBitmap = DownloadPrompt.Companion.loadAssetBitmap(this, "scenes/" + ((FrameItem) this.scenes.get(1)).getPath());
        if (loadBitmap != null) {
            ((ImageView) findCachedView(ViewIds.ivBackground)).setImageBitmap(loadBitmap);
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvStyle);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvStyle");
        StickerAdapter stickerAdapter2 = this.stickerAdapter;
        if (stickerAdapter2 != null) {
            recyclerView.setAdapter(stickerAdapter2);
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rvStyle);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvStyle");
            // Stickers scroll as a single horizontal row.
            recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            setupOpacitySeekBar();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stickerAdapter");
        throw null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProgressDialog progressDialog2 = this.progressDialog;
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Has no members; the static initializer creates the only instance and discards it.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
