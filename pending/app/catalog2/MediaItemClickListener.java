/*
 * Dialog click handler for choosing a playable source. It takes the choice at the clicked position
 * and asks the view model to enqueue choices. It then starts playback in the detail activity with
 * the stored variant's media, selection, episode and variants, plus the chosen entry and the
 * stored index.
 */
package app.catalog2;

import app.mediadetail.CatalogMediaDetailViewModel;
import android.content.DialogInterface;

import app.data.model.MediaItem;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import java.util.List;

public final class MediaItemClickListener implements DialogInterface.OnClickListener {
    public final List choices;
    public final CatalogMediaDetailViewModel viewModel;
    public final MediaDetailActivity activity;
    public final MediaVariant variant;
    public final int index;

    public MediaItemClickListener(List list, CatalogMediaDetailViewModel catalogMediaDetailViewModel, MediaDetailActivity mediaDetailActivity, MediaVariant mediaVariant, int i) {
        this.choices = list;
        this.viewModel = catalogMediaDetailViewModel;
        this.activity = mediaDetailActivity;
        this.variant = mediaVariant;
        this.index = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the clicked row of the dialog, so choices must be in the same order as the
        // dialog items shown.
        DetailPlayableChoice selected = (DetailPlayableChoice) choices.get(which);
        viewModel.enqueueChoices();
        MediaVariant mediaVariant = variant;
        MediaItem mediaItem = mediaVariant.media;
        int initMarker = MediaDetailActivity.stability;
        MediaDetailActivity mediaDetailActivity = activity;
        mediaDetailActivity.startPlayback(mediaItem, mediaVariant.selection, mediaVariant.episode, mediaVariant.variants, selected, index);
    }
}
