/*
 * Immutable description of a crop rectangle inside a source bitmap, used for a filter preview. The
 * adapter test shows a 30 by 40 crop taken at (10,20) from a 100 by 80 source.
 */
package app.model;

import android.graphics.Bitmap;

/**
 * A filter preview: the part of source at x, y of the given width and height.
 */
public final class FilterItem {
    /**
     * The constructor keeps this reference and does not crop the bitmap; cropping happens where
     * the preview is bound.
     */
    private final Bitmap source;
    private final int x;
    private final int y;
    /**
     * Width and height are the size of the crop, not of the source.
     */
    private final int width;
    private final int height;

    public FilterItem(Bitmap source, int x, int y, int width, int height) {
        this.source = source;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final Bitmap getSource() {
        return this.source;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
