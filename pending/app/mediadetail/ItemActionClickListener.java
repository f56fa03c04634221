/*
 * Click listener that hands its captured EpisodeDownloadPickerItem to the adapter's
 * episodeClickHandler. It always reports the item it was built with, whatever view was clicked.
 */
package app.mediadetail;

public final class ItemActionClickListener implements android.view.View.OnClickListener {
    public final EpisodeAdapter presenter;
    public final EpisodeDownloadPickerItem item;

    public ItemActionClickListener(EpisodeAdapter presenter, EpisodeDownloadPickerItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(android.view.View view) {
        presenter.episodeClickHandler.invoke(item);
    }
}
