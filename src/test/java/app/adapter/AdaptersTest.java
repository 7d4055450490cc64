/*
 * Robolectric tests for the list adapters. show hosts each adapter in a RecyclerView inside a
 * fresh AppCompatActivity and forces a 400 by 4000 layout so every row binds at once. pass is the
 * callback given to each adapter, and it records what the adapter hands back in passed. Each test
 * then clicks rows and compares passed, and the row views, with expected values. The app icon test
 * also drives the download dialog and reads the intent it starts from host.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.model.AppItem;
import app.model.FilterItem;

import com.cylafen.holidpmaker.R;
import com.cylafen.holidpmaker.activities.Screens;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each adapter hosted in a RecyclerView, laid out tall enough to show all its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Holds every value an adapter callback handed back, in click order.
     */
    private final ArrayList<Object> passed = new ArrayList<>();
    /**
     * This is the activity from the latest show call; the app icon test reads the store intent
     * from it.
     */
    private Activity host;

    /**
     * Matches the Kotlin callback shape the adapters take: it records the value and returns Unit.
     */
    private Unit pass(Object value) {
        passed.add(value);
        return Unit.INSTANCE;
    }

    /**
     * A new activity is built per call, so each test starts from a clean host.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        host = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // The explicit measure and layout make the list bind rows without waiting for a frame. The
        // 4000 px height leaves room for all rows of these short lists; a row that is not laid out
        // has no holder, and row() would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(ViewIds.tvBasicText)).getText().toString();
    }

    @Test
    public void colorRowsShowAndPassTheirColour() {
        // There are eight colour rows. Clicking a row passes the colour its image shows, and the
        // loop checks each pair row by row.
        RecyclerView list = show(ColorAdapter.FACTORY.create(this::pass));
        assertEquals(8, list.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            row(list, i).performClick();
            int colour = ((ColorDrawable) ((ImageView) row(list, i).findViewById(ViewIds.ivBasicImage)).getDrawable()).getColor();
            assertEquals(colour, passed.get(i));
            // Colour rows carry an empty label.
            assertEquals("", text(row(list, i)));
        }
        // This pins the exact order of the colour values, so reordering the palette fails here.
        assertEquals(Arrays.asList(-1, -16777216, -65536, -16711936, -16711681, -12303292, -256, -16776961), passed);
    }

    @Test
    public void fontRowsShowAzInTheirTypefaceAndPassIt() {
        // FontAdapter also needs a context, given here as a second activity.
        RecyclerView list = show(FontAdapter.FACTORY.create(Robolectric.setupActivity(AppCompatActivity.class), this::pass));
        assertEquals(11, list.getAdapter().getItemCount());
        for (int i = 0; i < 11; i++) {
            TextView sample = row(list, i).findViewById(ViewIds.tvBasicText);
            assertEquals("Az", sample.getText().toString());
            row(list, i).performClick();
            // assertSame requires the row's own Typeface instance, not an equal one; row 0 must be
            // Typeface.DEFAULT.
            assertSame(sample.getTypeface(), passed.get(i));
        }
        assertSame(Typeface.DEFAULT, passed.get(0));
    }

    @Test
    public void sizeRowsShowTheirLabelAndPassTheirValue() {
        RecyclerView list = show(SizeAdapter.FACTORY.create(this::pass));
        String[] labels = {"XS", "S", "M", "L", "XL", "XXL"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(row(list, i)));
            row(list, i).performClick();
        }
        // The labels map in order to these text sizes: XS passes 20 and XXL passes 68.
        assertEquals(Arrays.asList(20f, 26f, 32f, 42f, 54f, 68f), passed);
    }

    @Test
    public void appIconsLoadTheirIconPassTheItemAndOfferTheDownload() throws Exception {
        // Image loading is started before binding, and await later polls until the asynchronous
        // load sets a drawable.
        Screens.startPicasso();
        // The three rows cover each icon case: a bundled drawable, a URL with iconRes -1, and
        // neither.
        ArrayList<AppItem> apps = new ArrayList<>(Arrays.asList(
                new AppItem(R.drawable.pointer, null, "Bundled", "Has a drawable", "com.example.bundled"),
                new AppItem(-1, "file:///android_asset/stickers/sticker_1.png", "Remote", "Has a URL", "com.example.remote"),
                new AppItem(-1, null, "Plain", "Has neither", "com.example.plain")));
        RecyclerView list = show(new AppIconAdapter(apps, this::pass));
        ImageView remote = row(list, 1).findViewById(ViewIds.ivAppIcon);
        Screens.await(() -> remote.getDrawable() != null);
        assertEquals(R.drawable.pointer, shadowOf(((ImageView) row(list, 0).findViewById(ViewIds.ivAppIcon)).getDrawable()).getCreatedFromResId());
        // The URL row shows the bitmap loaded from that asset, which is 100 px wide here.
        assertEquals(100, ((BitmapDrawable) remote.getDrawable()).getBitmap().getWidth());
        // With neither icon source, the row shows the loading drawable.
        assertEquals(R.drawable.progress_bar_loading, shadowOf(((ImageView) row(list, 2).findViewById(ViewIds.ivAppIcon)).getDrawable()).getCreatedFromResId());

        row(list, 1).performClick();
        // A plain click passes the AppItem itself.
        assertEquals(Arrays.asList(apps.get(1)), passed);

        // A long click reports itself handled and opens the download prompt built from the item's
        // title and description.
        assertTrue(row(list, 2).performLongClick());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Plain", ((TextView) prompt.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Has neither", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Cancel", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the dismissal the click posted before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        // Cancel closes the prompt and starts nothing.
        assertNull(shadowOf(host).getNextStartedActivity());

        row(list, 2).performLongClick();
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download Now", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Download Now starts a view intent on the store link built from this item's package name.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.plain"), store.getData());
        // Neither prompt touched the click callback, so passed still holds only the earlier click.
        assertEquals(Arrays.asList(apps.get(1)), passed);
    }

    @Test
    public void filterRowsShowTheirCropAndPassTheItem() {
        // A 100 by 80 source cropped at (10,20) with size 30 by 40 fits inside the source. The
        // row's bitmap must be exactly the crop size.
        FilterItem filter = new FilterItem(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888), 10, 20, 30, 40);
        RecyclerView list = show(new FilterAdapter(new ArrayList<>(Arrays.asList(filter)), this::pass));
        Bitmap crop = ((BitmapDrawable) ((ImageView) row(list, 0).findViewById(ViewIds.ivFilter)).getDrawable()).getBitmap();
        assertEquals(30, crop.getWidth());
        assertEquals(40, crop.getHeight());
        row(list, 0).performClick();
        assertEquals(Arrays.asList(filter), passed);
    }
}
