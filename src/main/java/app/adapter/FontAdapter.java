/*
 * Lists eleven typefaces, the platform default followed by font1 to font10, as rows that each
 * render the sample text "Az" in that typeface. FontFactory.create loads the fonts from resources
 * with the given Context and builds the adapter. bindItem fills the shared image-and-label row
 * from BaseImageAdapter, and a tap returns the row's Typeface through onClick.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.cylafen.holidpmaker.R;

import app.ViewIds;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class FontAdapter extends BaseImageAdapter {

    public static final class FontFactory {
        private FontFactory() {
        }

        public FontFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final FontAdapter create(Context context, Function1<? super Typeface, Unit> onClick) {
            ArrayList list = new ArrayList();
            // The Context is used only here, to resolve the ten font resources. All of them load
            // when the adapter is created, not as each row binds.
            CollectionsKt.addAll(list, new Typeface[]{Typeface.DEFAULT, ResourcesCompat.getFont(context, R.font.font1), ResourcesCompat.getFont(context, R.font.font2), ResourcesCompat.getFont(context, R.font.font3), ResourcesCompat.getFont(context, R.font.font4), ResourcesCompat.getFont(context, R.font.font5), ResourcesCompat.getFont(context, R.font.font6), ResourcesCompat.getFont(context, R.font.font7), ResourcesCompat.getFont(context, R.font.font8), ResourcesCompat.getFont(context, R.font.font9), ResourcesCompat.getFont(context, R.font.font10)});
            return new FontAdapter(list, onClick);
        }
    }

    public static final FontFactory FACTORY = new FontFactory(null);
    private final ArrayList<Typeface> fontList;
    private final Function1<Typeface, Unit> onClick;

    public FontAdapter(ArrayList<Typeface> arrayList, Function1<? super Typeface, Unit> onClick) {
        super();
        this.fontList = arrayList;
        this.onClick = (Function1<Typeface, Unit>) onClick;
    }

    public static final ArrayList access$getFontList$p(FontAdapter adapter) {
        return adapter.fontList;
    }

    @Override
    public int getItemCount() {
        return this.fontList.size();
    }

    @Override
    public void bindItem(BaseImageHolder baseImageHolder, int i) {
        // The transparent drawable blanks the image slot, so the row shows only the sample text.
        baseImageHolder.bindContent(new ColorDrawable(Color.TRANSPARENT)
, "Az");
        View view = baseImageHolder.itemView;
        TextView textView = (TextView) view.findViewById(ViewIds.tvBasicText);
        // The typeface must be set on every bind, or a recycled row would keep the font of the
        // last item it showed.
        textView.setTypeface((Typeface) this.fontList.get(i));
        baseImageHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view1) {
                // The typeface is looked up at the bound position when the row is tapped.
                FontAdapter.this.getOnClick().invoke((Typeface) FontAdapter.access$getFontList$p(FontAdapter.this).get(i));
            }
        });
    }

    public final Function1<Typeface, Unit> getOnClick() {
        return this.onClick;
    }
}
