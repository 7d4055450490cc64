/*
 * Offers six labeled sizes, XS through XXL, as text-only rows on BaseImageAdapter.
 * SizeFactory.create pairs each label with a float. bindItem shows the label, and a tap passes the
 * paired float, not the label, to onClick.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class SizeAdapter extends BaseImageAdapter {

    public static final class SizeFactory {
        private SizeFactory() {
        }

        public SizeFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final SizeAdapter create(Function1<? super Float, Unit> onClick) {
            ArrayList list = new ArrayList();
            // Labels map to values in ascending order: XS 20, S 26, M 32, L 42, XL 54 and XXL 68.
            // Tapping the fourth row therefore sends 42.0f.
            CollectionsKt.addAll(list, new Pair[]{new Pair("XS", Float.valueOf(20.0f)), new Pair("S", Float.valueOf(26.0f)), new Pair("M", Float.valueOf(32.0f)), new Pair("L", Float.valueOf(42.0f)), new Pair("XL", Float.valueOf(54.0f)), new Pair("XXL", Float.valueOf(68.0f))});
            return new SizeAdapter(list, onClick);
        }
    }

    public static final SizeFactory FACTORY = new SizeFactory(null);
    private final ArrayList<Pair<String, Float>> list;
    private final Function1<Float, Unit> onClick;

    public SizeAdapter(ArrayList<Pair<String, Float>> arrayList, Function1<? super Float, Unit> onClick) {
        super();
        this.list = arrayList;
        // The callback is stored with the exact Float type. The cast holds because a consumer of
        // any Float supertype accepts a Float.
        this.onClick = (Function1<Float, Unit>) onClick;
    }

    public static final ArrayList access$getList$p(SizeAdapter adapter) {
        return adapter.list;
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public void bindItem(BaseImageHolder baseImageHolder, int i) {
        // A transparent drawable, so the row shows only the label.
        baseImageHolder.bindContent(new ColorDrawable(Color.TRANSPARENT),
 this.list.get(i).getFirst());
        baseImageHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The pair is read from the list when the row is tapped, at the position captured
                // when it was bound.
                SizeAdapter.this.getOnClick().invoke((Float) ((Pair) SizeAdapter.access$getList$p(SizeAdapter.this).get(i)).getSecond());
            }
        });
    }

    public final Function1<Float, Unit> getOnClick() {
        return this.onClick;
    }
}
