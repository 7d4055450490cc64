/*
 * Base for lists whose rows are an image plus a text label, inflated from row_basic_image.
 * Subclasses supply getItemCount and bindItem. onBindViewHolder forwards each position to
 * bindItem, and the subclasses here call bindContent on the shared BaseImageHolder to fill both
 * views, then attach their own click listener.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylafen.holidpmaker.R;

import app.ViewIds;
import app.ViewInflater;

public abstract class BaseImageAdapter extends RecyclerView.Adapter<BaseImageAdapter.BaseImageHolder> {

    public static final class BaseImageHolder extends RecyclerView.ViewHolder {
        /* Default-argument form of bindContent: bit 2 of the mask means the text was left out. */
        public static void bindContent$default(BaseImageHolder holder, Drawable drawable, String str, int mask, Object marker) {
            holder.bindContent(drawable, (mask & 2) != 0 ? "" : str);
        }

        public BaseImageHolder(View view) {
            super(view);
        }

        /**
         * Both views are set on every bind, so a recycled row never keeps the previous item's
         * image or label.
         */
        public final void bindContent(Drawable drawable, String str) {
            View view = this.itemView;
            ((ImageView) view.findViewById(ViewIds.ivBasicImage)).setImageDrawable(drawable);
            view = this.itemView;
            TextView textView = (TextView) view.findViewById(ViewIds.tvBasicText);
            textView.setText(str);
        }
    }

    /**
     * Called for each bound position. The implementation must fill the holder and set up any click
     * handling itself.
     */
    public abstract void bindItem(BaseImageHolder baseImageHolder, int i);

    @Override
    public BaseImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BaseImageHolder(ViewInflater.inflate(viewGroup, R.layout.row_basic_image));
    }

    @Override
    public void onBindViewHolder(BaseImageHolder baseImageHolder, int i) {
        bindItem(baseImageHolder, i);
    }
}
