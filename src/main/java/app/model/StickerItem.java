/*
 * Holds one sticker file name and builds its asset URL under the stickers folder.
 */
package app.model;

/**
 * A sticker image bundled in assets/stickers.
 */
public final class StickerItem {
    private final String fileName;

    public StickerItem(String fileName) {
        this.fileName = fileName;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getUrl() {
        return "file:///android_asset/stickers/" + this.fileName;
    }
}
