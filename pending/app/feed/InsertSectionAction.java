/*
 * Wraps a fetched file list into a section and places it in the view model's shared items list,
 * changing the list in place and pushing nothing to observers.
 */
package app.feed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.emby.EmbyMediaWrapper;
import app.emby.FileItem;
import app.emby.EmbyClient;
import app.media.model.ContinueWatchingContent;
import app.media.model.FeedSpacer;
import app.mediadetail.ItemSelector;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Drops the old section from state, then builds the continue-watching section from the items and
 * inserts it; null items leave state unchanged.
 */
public final class InsertSectionAction implements Function0 {

    public final List items;

    public final MediaServerContentViewModel state;

    public final EmbyClient settings;

    public InsertSectionAction(
            List items, MediaServerContentViewModel state, EmbyClient settings
    ) {
        this.items = items;
        this.state = state;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        List items = this.items;
        if (items == null) {
            return Unit.INSTANCE;
        }

        MediaServerContentViewModel state = this.state;

        ArrayList stateItems = state.items;
        // This runs before the empty check, so its effect on the state list applies even when the
        // fetched list is empty.
        CollectionsKt.t(stateItems, new ItemSelector(1));

        // An empty list passes the null check and the step above, but adds no section.
        if (!items.isEmpty()) {
            ArrayList mapped = new ArrayList(CollectionsKt.i(items));
            Iterator iterator = ((Iterable) items).iterator();
            while (iterator.hasNext()) {
                FileItem file = (FileItem) iterator.next();
                EmbyClient settings = this.settings;
                // Every wrapper gets the same server id, access token and library id, read from
                // the client's fields for each item.
                mapped.add(new EmbyMediaWrapper(file, settings.serverId,
                        settings.accessToken, settings.libraryId));
            }

            ContinueWatchingContent section = new ContinueWatchingContent(
                    6, null, mapped);

            Object first = CollectionsKt.firstOrNull(stateItems);
            // A leading FeedSpacer stays first: [spacer] becomes [spacer, section], while any
            // other first item or an empty list puts the section at index 0.
            int insertIndex = (first instanceof FeedSpacer) ? 1 : 0;

            stateItems.add(insertIndex, section);
        }

        return Unit.INSTANCE;
    }
}
