package app.mediadetail;

import app.data.model.Episode;

public final class ItemActionClickListener2 implements android.view.View.OnClickListener {
    public final EpisodeAdapter2 presenter;
    public final Episode item;

    public ItemActionClickListener2(EpisodeAdapter2 presenter, Episode item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The item is fixed at construction, while the handler is read from the adapter at click
        // time.
        presenter.getOnPlay().invoke(item);
    }
}
