package app.mediadetail;

import app.media.model.ShapeData;

public final class ItemActionClickListener3 implements android.view.View.OnClickListener {
    public final PlayerControlsView presenter;
    public final ShapeData item;

    public ItemActionClickListener3(PlayerControlsView presenter, ShapeData item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The item is fixed at construction, while the handler is read from the presenter at click
        // time.
        presenter.itemClickHandler.invoke(item);
    }
}
