/*
 * Offers a fixed palette of eight colors as swatch rows on top of BaseImageAdapter.
 * ColorFactory.create builds the palette and the adapter. bindItem turns each color int into a
 * ColorDrawable with a blank label, and a tap hands the color back through onClick. FACTORY is the
 * shared entry point for creating the adapter.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class ColorAdapter extends BaseImageAdapter {

    public static final class ColorFactory {
        private ColorFactory() {
        }

        public ColorFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final ColorAdapter create(Function1<? super Integer, Unit> onClick) {
            ArrayList list = new ArrayList();
            // The order in this array is the row order, so position 0 is white and position 7 is
            // blue.
            CollectionsKt.addAll(list, new Integer[]{Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.CYAN, Color.DKGRAY, Color.YELLOW, Color.BLUE});
            return new ColorAdapter(list, onClick);
        }
    }

    public static final ColorFactory FACTORY = new ColorFactory(null);
    private final ArrayList<Integer> colorList;
    private final Function1<Integer, Unit> onClick;

    public ColorAdapter(ArrayList<Integer> arrayList, Function1<? super Integer, Unit> onClick) {
        super();
        this.colorList = arrayList;
        this.onClick = (Function1<Integer, Unit>) onClick;
    }

    public static final ArrayList access$getColorList$p(ColorAdapter adapter) {
        return adapter.colorList;
    }

    @Override
    public int getItemCount() {
        return this.colorList.size();
    }

    @Override
    public void bindItem(BaseImageHolder baseImageHolder, int i) {
        int intValue = ((Number) this.colorList.get(i)).intValue();
        // Mask 2 tells bindContent$default to drop the null text and use an empty label, so only
        // the swatch shows.
        BaseImageHolder.bindContent$default(baseImageHolder, new ColorDrawable(intValue), null, 2, null);
        baseImageHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function1<Integer, Unit> callback = ColorAdapter.this.getOnClick();
                // The color is read from the list when the row is tapped, at the position captured
                // when it was bound.
                Object color = ColorAdapter.access$getColorList$p(ColorAdapter.this).get(i);
                callback.invoke((Integer) color);
            }
        });
    }

    public final Function1<Integer, Unit> getOnClick() {
        return this.onClick;
    }
}
