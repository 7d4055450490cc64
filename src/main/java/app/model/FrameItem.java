/*
 * Wraps one file name from the assets/scenes folder and turns it into an asset URL that image
 * loaders can read. Companion.loadFrames lists the folder and builds one item per name. The
 * position FrameChooserActivity returns is an index into that list, so the order of the listing
 * matters to whoever reads the result.
 */
package app.model;

import android.content.res.AssetManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * A background scene bundled in assets/scenes.
 */
public final class FrameItem {
    /**
     * Singleton holder for the static-style factory; callers use FrameItem.Companion.loadFrames.
     */
    public static final Companion Companion = new Companion(null);
    private final String path;

    public FrameItem(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getUrl() {
        return "file:///android_asset/scenes/" + this.path;
    }

    /**
     * Bundled scenes are still loaded through their asset URL, so none counts as local.
     */
    public final boolean isLocal() {
        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The scenes in the order the asset listing gives them.
         */
        public final ArrayList<FrameItem> loadFrames(AssetManager assets) {
            ArrayList<FrameItem> frames = new ArrayList<>();
            try {
                // The names are relative to the scenes folder, which is why getUrl prefixes the
                // folder again.
                for (String path : assets.list("scenes")) {
                    frames.add(new FrameItem(path));
                }
            } catch (IOException e) {
                // The exception is rethrown unchecked so callers such as onCreate need no throws
                // clause. A listing failure propagates instead of returning a partial list.
                throw new UncheckedIOException(e);
            }
            return frames;
        }
    }
}
