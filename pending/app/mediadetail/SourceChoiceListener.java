/*
 * Handler for a dialog list choice. The tapped row picks a DetailPlayableChoice, the view model
 * pushes to the player, and the activity plays the media stored in the PlaybackState with that
 * choice and the stored index.
 */
package app.mediadetail;

import android.content.DialogInterface;

import app.media.model.ShapeDetails;
import app.media.model.SizedItem;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import java.util.List;

public final class SourceChoiceListener implements DialogInterface.OnClickListener {
    public final List choices;
    public final CatalogMediaDetailViewModel sheet;
    public final MediaDetailActivity activity;
    public final PlaybackState holder;
    public final int index;

    public SourceChoiceListener(List choices, CatalogMediaDetailViewModel sheet, MediaDetailActivity activity, PlaybackState holder, int index) {
        this.choices = choices;
        this.sheet = sheet;
        this.activity = activity;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's position, so choices must list entries in the same order as
        // the dialog rows. A position outside choices throws IndexOutOfBoundsException.
        DetailPlayableChoice choice = (DetailPlayableChoice) choices.get(which);
        // pushToPlayer runs before play, so whatever it sets up is already in place when the
        // activity starts playback.
        sheet.pushToPlayer();
        PlaybackState holder = this.holder;
        ShapeDetails shape = holder.media;
        List items = holder.items;
        SizedItem size = holder.sizedItem;
        activity.play(shape, size, holder.extra, items, choice, index);
    }
}
