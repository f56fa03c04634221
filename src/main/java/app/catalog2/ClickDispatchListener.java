/*
 * Shared click listener for two list adapters, selected by kind: kind 0 passes the bound episode
 * to the episode adapter's select callback, and any other kind passes the holder's section to the
 * home adapter's retry callback.
 */
package app.catalog2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.mediaserver.ui.HomeSectionAdapter;
import app.mediaserver.ui.ItemViewHolder;
import app.data.model.Episode;
import app.data.model.LibrarySection;
import com.melrelio.app.ui.player.EpisodeListAdapter;

import kotlin.jvm.functions.Function1;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter listAdapter;
    public final Object item;

    /**
     * The constructor takes kind as its last argument; the item must match the kind, an Episode
     * for 0 and an ItemViewHolder otherwise.
     */
    public ClickDispatchListener(RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.listAdapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                EpisodeListAdapter adapter = (EpisodeListAdapter) listAdapter;
                Episode episode = (Episode) item;
                adapter.getOnSelect().invoke(episode);
                return;
            default:
                HomeSectionAdapter homeSectionAdapter = (HomeSectionAdapter) listAdapter;
                Function1 function1 = homeSectionAdapter.getOnRetryClick();
                ItemViewHolder holder = (ItemViewHolder) item;
                LibrarySection section = holder.getSectionItem();
                // A holder with no section bound makes the click do nothing.
                if (section != null) {
                    function1.invoke(section);
                    return;
                }
                return;
        }
    }
}
