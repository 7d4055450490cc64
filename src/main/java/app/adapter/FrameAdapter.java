/*
 * Shows frame images in row_frame rows, each from a remote URL or a bundled asset.
 * onBindViewHolder passes the position, the FrameItem there and the shared two-argument callback
 * to FrameHolder.bindFrame. That method picks the loading path and reports both the position and
 * the frame when the row is tapped.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylafen.holidpmaker.R;
import com.cylafen.holidpmaker.activities.FrameChooserActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ViewIds;
import app.model.FrameItem;
import app.util.DownloadPrompt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private final ArrayList<FrameItem> frames;
    private final Function2<Integer, FrameItem, Unit> onFrameClick;

    public static final class FrameHolder extends RecyclerView.ViewHolder {
        public FrameHolder(View view) {
            super(view);
        }

        /**
         * The position is passed to the listener together with the frame.
         */
        public final void bindFrame(final int position, final FrameItem frameItem, final Function2<? super Integer, ? super FrameItem, Unit> listener) {
            View view = this.itemView;
            // Remote frames are loaded by Picasso, local ones straight from assets/scenes.
            if (!frameItem.isLocal()) {
                RequestCreator load = Picasso.get().load(frameItem.getUrl());
                // A height of 0 tells Picasso to keep the image's aspect ratio, so each remote
                // frame is scaled to the width FrameChooserActivity reports.
                load.resize(FrameChooserActivity.Companion.getFrameWidth(), 0);
                load.into((ImageView) view.findViewById(ViewIds.ivFrame));
            } else {
                // A recycled row drops the load of its previous frame, so it can't cover this one.
                Picasso.get().cancelRequest((ImageView) view.findViewById(ViewIds.ivFrame));
                ((ImageView) view.findViewById(ViewIds.ivFrame)).setImageBitmap(DownloadPrompt.Companion.loadAssetBitmap(view.getContext(), "scenes/" + frameItem.getPath()));
            }
            // The position is captured at bind time and stays as bound until the row is bound
            // again.
            view.setOnClickListener(v -> listener.invoke(position, frameItem));
        }
    }

    public FrameAdapter(ArrayList<FrameItem> arrayList, Function2<? super Integer, ? super FrameItem, Unit> listener) {
        super();
        this.frames = arrayList;
        // The cast holds because a callback that accepts any supertype of Integer and FrameItem
        // can take the exact types the holder passes.
        this.onFrameClick = (Function2<Integer, FrameItem, Unit>) listener;
    }

    @Override
    public int getItemCount() {
        return this.frames.size();
    }

    @Override
    public void onBindViewHolder(FrameHolder frameHolder, int position) {
        frameHolder.bindFrame(position, this.frames.get(position), this.onFrameClick);
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the layout params of row_frame are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frame, parent, false);
        return new FrameHolder(view);
    }
}
