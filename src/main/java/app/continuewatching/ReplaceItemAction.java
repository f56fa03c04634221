/*
 * Swaps the view model's first ContinueWatchingContent section for a new one and publishes a
 * ContentState rebuilt from the list. It never adds a row: when the list holds no such section it
 * returns without changing or publishing anything. It also leaves timeoutMs as it is.
 */
package app.continuewatching;

import app.browse.model.PlaybackUtils;
import java.util.ArrayList;
import java.util.Iterator;

import app.data.model.ContinueWatchingContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReplaceItemAction implements Function0 {

    public final MediaServerContentViewModel store;

    public final ContinueWatchingContent newItem;

    public ReplaceItemAction(MediaServerContentViewModel store, ContinueWatchingContent newItem) {
        this.store = store;
        this.newItem = newItem;
    }

    @Override
    public final Object invoke() {
        MediaServerContentViewModel mediaServerContentViewModel = this.store;
        final java.util.List list = mediaServerContentViewModel.getSections();
        Iterator it = list.iterator();
        int i = 0;
        // Finds the first ContinueWatchingContent index, with -1 meaning none was found.
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (it.next() instanceof ContinueWatchingContent) {
                break;
            } else {
                i++;
            }
        }
        // Returning here also skips the setValue, so observers see no update when there was
        // nothing to replace.
        if (i < 0) {
            return Unit.INSTANCE;
        }
        list.set(i, this.newItem);
        mediaServerContentViewModel.getContentState().setValue(new ContentState(PlaybackUtils.mergeEmptySections(list)));
        return Unit.INSTANCE;
    }
}
