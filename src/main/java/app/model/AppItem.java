/*
 * Immutable value for one app entry. Every field is set once in the constructor and is read only
 * through its getter.
 */
package app.model;

/**
 * An app shown by AppIconAdapter. An iconRes of -1 means no bundled icon; iconUrl may be null.
 */
public final class AppItem {
    private final int iconRes;
    private final String iconUrl;
    private final String title;
    /**
     * In the adapter test, a long click shows the title and this description in the download
     * prompt.
     */
    private final String description;
    private final String packageName;

    public AppItem(int iconRes, String iconUrl, String title, String description, String packageName) {
        this.iconRes = iconRes;
        this.iconUrl = iconUrl;
        this.title = title;
        this.description = description;
        this.packageName = packageName;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getPackageName() {
        return this.packageName;
    }
}
