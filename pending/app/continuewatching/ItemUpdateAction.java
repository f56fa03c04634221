/*
 * Puts a new continue-watching row into the view model's shared sections list and republishes it.
 * The first ContinueWatchingContent entry is replaced in place; when none exists and the new row
 * has items, the row is inserted at the top, after a leading MyMediaContent if there is one. It then
 * records the timestamp as the view model's timeoutMs and pushes a fresh ContentState built from
 * the list.
 */
package app.continuewatching;

import app.browse.model.PlaybackUtils;
import java.util.ArrayList;
import java.util.Iterator;

import app.data.model.ContinueWatchingContent;
import app.data.model.MyMediaContent;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ItemUpdateAction implements Function0 {

    public final MediaServerContentViewModel store;

    public final ContinueWatchingContent newItem;
    public final long timestamp;

    public ItemUpdateAction(MediaServerContentViewModel store, ContinueWatchingContent newItem, long timestamp) {
        this.store = store;
        this.newItem = newItem;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        MediaServerContentViewModel mediaServerContentViewModel = this.store;
        final ArrayList list = mediaServerContentViewModel.sections;
        Iterator it = list.iterator();
        int insertIndex = 0;
        int index = 0;
        // Linear scan yields the index of the first ContinueWatchingContent, or -1 when the list
        // has none.
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (it.next() instanceof ContinueWatchingContent) {
                break;
            } else {
                index++;
            }
        }
        // An existing row is replaced even when the new one has no items, whereas a missing row is
        // added only if it has some.
        if (index >= 0) {
            list.set(index, this.newItem);
        } else if (!this.newItem.items.isEmpty()) {
            // Keep a leading header in first position.
            if (CollectionsKt.firstOrNull(list) instanceof MyMediaContent) {
                // For [Header, A, B] the row lands at index 1, giving [Header, row, A, B]; with no
                // header it goes to index 0.
                insertIndex = 1;
            }
            list.add(insertIndex, this.newItem);
        }
        // Set and published on every call, including when the row was empty and nothing was
        // inserted.
        mediaServerContentViewModel.timeoutMs = timestamp;
        mediaServerContentViewModel.contentState.setValue(new ContentState(PlaybackUtils.mergeEmptySections(list)));
        return Unit.INSTANCE;
    }
}
