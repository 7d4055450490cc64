/*
 * Collects the generated layout view ids as int constants that screens, adapters and tests pass to
 * findViewById. Each field only copies the R.id value of the same name. Removing or renaming an id
 * in a layout therefore breaks compilation in this class first.
 */
package app;

import com.cylafen.holidpmaker.R;

/**
 * View ids of every layout, in one place for the screens and adapters.
 */
public final class ViewIds {
    /**
     * Each constant has the same name as its R.id entry, so a search for either name finds both
     * uses.
     */
    public static final int adContainer = R.id.adContainer;
    public static final int btnBack = R.id.btnBack;
    public static final int btnBackground = R.id.btnBackground;
    public static final int btnCutOut = R.id.btnCutOut;
    public static final int btnEdit = R.id.btnEdit;
    public static final int btnFilters = R.id.btnFilters;
    public static final int btnNext = R.id.btnNext;
    public static final int btnRedo = R.id.btnRedo;
    public static final int btnSave = R.id.btnSave;
    public static final int btnShare = R.id.btnShare;
    public static final int btnSticker = R.id.btnSticker;

    public static final int btnToggle = R.id.btnToggle;
    public static final int btnUndo = R.id.btnUndo;
    public static final int drawingFrame = R.id.drawingFrame;
    public static final int frameEdit = R.id.frameEdit;
    public static final int framePhoto = R.id.framePhoto;
    public static final int frameSticker = R.id.frameSticker;
    public static final int ivAppIcon = R.id.ivAppIcon;
    public static final int ivBackground = R.id.ivBackground;
    public static final int ivBasicImage = R.id.ivBasicImage;
    public static final int ivEraser = R.id.ivEraser;
    public static final int ivFilter = R.id.ivFilter;
    public static final int ivFrame = R.id.ivFrame;
    public static final int ivImage = R.id.ivImage;
    public static final int ivPhoto = R.id.ivPhoto;
    public static final int ivPointer = R.id.ivPointer;
    public static final int ivSticker = R.id.ivSticker;
    public static final int rvFrames = R.id.rvFrames;
    public static final int rvStyle = R.id.rvStyle;
    public static final int sbFadeOut = R.id.sbFadeOut;
    public static final int sbOffset = R.id.sbOffset;
    public static final int sbOpacity = R.id.sbOpacity;
    public static final int sbSize = R.id.sbSize;
    public static final int toolOpacity = R.id.toolOpacity;
    public static final int tvBasicText = R.id.tvBasicText;
    public static final int tvOffset = R.id.tvOffset;
    public static final int tvSize = R.id.tvSize;
    public static final int tvTitle = R.id.tvTitle;

    /**
     * The constructor is private, so the class is never instantiated and is used only through its
     * static fields.
     */
    private ViewIds() {
    }
}
