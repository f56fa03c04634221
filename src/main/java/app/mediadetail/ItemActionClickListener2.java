/*
 * Click listener that passes its captured Episode to the adapter's getOnPlay callback, which is
 * read at click time, not when the listener is built.
 */
package app.mediadetail;

import app.data.model.Episode;

public final class ItemActionClickListener2 implements android.view.View.OnClickListener {
    public final EpisodeAdapter2 adapter;
    public final Episode item;

    public ItemActionClickListener2(EpisodeAdapter2 adapter, Episode item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(android.view.View view) {
        adapter.getOnPlay().invoke(item);
    }
}
