/*
 * Binds a list of AppItem entries into row_app_item rows, one icon per row. The adapter only
 * forwards the item at each position and the shared click callback to AppIconHolder.bind, which
 * picks the icon source and wires both listeners. A tap hands the item to the caller's callback,
 * while a long press opens a DownloadPrompt built from the item and the icon on screen. The list
 * is held by reference, so a caller that changes it must notify the adapter itself.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylafen.holidpmaker.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ViewIds;
import app.ViewInflater;
import app.model.AppItem;
import app.util.DownloadPrompt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.AppIconHolder> {
    private final ArrayList<AppItem> list;
    private final Function1<AppItem, Unit> onClick;

    public AppIconAdapter(ArrayList<AppItem> list, Function1<? super AppItem, Unit> onClick) {
        super();
        this.list = list;
        // The cast holds because a callback that accepts any supertype of AppItem can take an
        // AppItem.
        this.onClick = (Function1<AppItem, Unit>) onClick;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(AppIconHolder holder, int position) {
        holder.bind(list.get(position), onClick);
    }

    @Override
    public AppIconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppIconHolder(ViewInflater.inflate(parent, R.layout.row_app_item));
    }

    public static final class AppIconHolder extends RecyclerView.ViewHolder {

        public AppIconHolder(View view) {
            super(view);
        }

        public final void bind(final AppItem appIcon, final Function1<? super AppItem, Unit> onClick) {
            final View view = itemView;
            // An icon resource of -1 marks an item with no bundled icon. Such an item loads its
            // URL through Picasso, scaled to 100 by 100. If it has no URL either, it shows the
            // progress_bar_loading drawable.
            if (appIcon.getIconRes() == -1) {
                if (appIcon.getIconUrl() != null) {
                    RequestCreator request = Picasso.get().load(appIcon.getIconUrl());
                    request.resize(100, 100);
                    request.into((ImageView) view.findViewById(ViewIds.ivAppIcon));
                } else {
                    ((ImageView) view.findViewById(ViewIds.ivAppIcon)).setImageResource(R.drawable.progress_bar_loading);
                }
            } else {
                ((ImageView) view.findViewById(ViewIds.ivAppIcon)).setImageResource(appIcon.getIconRes());
            }
            view.setOnClickListener(v -> onClick.invoke(appIcon));
            // Returning true consumes the long press, so the tap listener does not also fire. The
            // prompt's download action uses the item's package name, and its Cancel action is
            // NoOpAction, which does nothing.
            view.setOnLongClickListener(v -> {
                DownloadPrompt.Companion prompt = DownloadPrompt.Companion;
                Context context = view.getContext();
                // The drawable is read when the press happens, so the prompt shows whatever the
                // image view holds at that moment.
                ImageView ivAppIcon = (ImageView) view.findViewById(ViewIds.ivAppIcon);
                prompt.show(
                        context,
                        ivAppIcon.getDrawable(),
                        appIcon.getTitle(),
                        "Download Now",
                        "Cancel",
                        appIcon.getDescription(),
                        () -> {
                            DownloadPrompt.Companion.download(view.getContext(), appIcon.getPackageName());
                            return Unit.INSTANCE;
                        },
                        NoOpAction.INSTANCE
                );
                return true;
            });
        }
    }
}
