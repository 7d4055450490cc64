/*
 * Shows filter previews in row_filter rows, each preview a rectangle cut from a source bitmap. The
 * adapter passes the FilterItem at each position and the click callback to FilterHolder.bind. That
 * method crops the region and reports the item back when its row is tapped.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylafen.holidpmaker.R;

import app.ViewIds;
import app.ViewInflater;
import app.model.FilterItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    private final ArrayList<FilterItem> list;
    private final Function1<FilterItem, Unit> onItemClick;

    public FilterAdapter(ArrayList<FilterItem> list, Function1<? super FilterItem, Unit> onItemClick) {
        super();
        this.list = list;
        this.onItemClick = (Function1<FilterItem, Unit>) onItemClick;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        holder.bind(list.get(position), onItemClick);
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(ViewInflater.inflate(parent, R.layout.row_filter));
    }

    public static final class FilterHolder extends RecyclerView.ViewHolder {

        public FilterHolder(View view) {
            super(view);
        }

        public final void bind(final FilterItem filterModel, final Function1<? super FilterItem, Unit> onClick) {
            // Each bind allocates a new bitmap from the source region that starts at (x, y) with
            // the given width and height. For example, x 0, y 0, width 100 and height 100 take the
            // top-left 100 by 100 pixels. Bitmap.createBitmap throws IllegalArgumentException if
            // the region runs past the source's edges.
            Bitmap bitmap = Bitmap.createBitmap(
                    filterModel.getSource(), filterModel.getX(), filterModel.getY(),
                    filterModel.getWidth(), filterModel.getHeight()
            );
            View view = itemView;
            ((ImageView) view.findViewById(ViewIds.ivFilter)).setImageBitmap(bitmap);
            view.setOnClickListener(v -> onClick.invoke(filterModel));
        }
    }
}
