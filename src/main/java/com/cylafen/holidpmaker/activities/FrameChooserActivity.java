/*
 * Shows the bundled scenes in a vertical list and hands the tapped row's index back to the caller
 * as an activity result. onCreate stores the screen width in a static field before the adapter
 * binds any row, and the adapter reads that value through Companion to size thumbnails. The
 * returned index matches the order of FrameItem.Companion.loadFrames.
 */
package com.cylafen.holidpmaker.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.adapter.FrameAdapter;
import app.model.FrameItem;

import com.cylafen.holidpmaker.R;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Lists the scenes. A tap returns RESULT_OK with the scene's index as the extra "position".
 */
public final class FrameChooserActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * The width is in pixels and is static so it can be read through Companion without an activity
     * reference. It stays 0 until the first onCreate.
     */
    private static int frameWidth;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_frame_chooser);
        // Set before the rows bind: Picasso refuses a resize of 0.
        frameWidth = getResources().getDisplayMetrics().widthPixels;
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.rvFrames);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list comes straight from the asset listing, so the position passed back is an index
        // into that same listing.
        recyclerView.setAdapter(new FrameAdapter(FrameItem.Companion.loadFrames(getAssets()), (position, frame) -> {
            // Only the index is returned and the frame argument is unused. Tapping the second row
            // returns position 1.
            setResult(RESULT_OK, new Intent().putExtra("position", position));
            finish();
            // The callback is a Kotlin function type, so it must return Unit.
            return Unit.INSTANCE;
        }));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getFrameWidth() {
            return frameWidth;
        }
    }
}
