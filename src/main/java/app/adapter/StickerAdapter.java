/*
 * Shows stickers loaded from their URLs in row_sticker rows. onBindViewHolder hands the
 * StickerItem at each position and the shared callback to StickerHolder.bindSticker. That method
 * starts the image load and reports the sticker when its row is tapped.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylafen.holidpmaker.R;
import com.squareup.picasso.Picasso;

import app.ViewIds;
import app.model.StickerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    private final ArrayList<StickerItem> list;
    private final Function1<StickerItem, Unit> onClick;

    public StickerAdapter(ArrayList<StickerItem> list, Function1<? super StickerItem, Unit> onClick) {
        super();
        this.list = list;
        this.onClick = (Function1<StickerItem, Unit>) onClick;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        holder.bindSticker(list.get(position), onClick);
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
        return new StickerHolder(view);
    }

    public static final class StickerHolder extends RecyclerView.ViewHolder {

        public StickerHolder(View view) {
            super(view);
        }

        public final void bindSticker(final StickerItem sticker, final Function1<? super StickerItem, Unit> onClick) {
            View view = itemView;
            // No resize is requested, so Picasso decodes each sticker at its full size. Loading
            // into the same ImageView replaces the recycled row's earlier request.
            Picasso.get().load(sticker.getUrl()).into((ImageView) view.findViewById(ViewIds.ivSticker));
            view.setOnClickListener(v -> onClick.invoke(sticker));
        }
    }
}
