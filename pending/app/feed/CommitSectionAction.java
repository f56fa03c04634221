/*
 * Runs against the view model's shared items list, changing it in place before a regrouped copy
 * goes to contentState.
 */
package app.feed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.media.model.ContinueWatchingContent;
import app.media.model.FeedItem;
import app.media.model.FeedSpacer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Replaces the existing section, or inserts it near the top when it has media, then records the
 * timestamp and publishes the list.
 */
public final class CommitSectionAction implements Function0 {

    public final MediaServerContentViewModel state;

    public final ContinueWatchingContent section;

    public final long timestamp;

    public CommitSectionAction(
            MediaServerContentViewModel state, ContinueWatchingContent section, long timestamp
    ) {
        this.state = state;
        this.section = section;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        MediaServerContentViewModel state = this.state;

        // The scan stops at the first ContinueWatchingContent, and existing stays -1 when the list
        // has none.
        Iterator iterator = state.items.iterator();
        int existing = -1;
        int idx = 0;
        while (iterator.hasNext()) {
            if (((FeedItem) iterator.next()) instanceof ContinueWatchingContent) {
                existing = idx;
                break;
            }
            idx++;
        }

        ArrayList items = state.items;

        ContinueWatchingContent section = this.section;

        // An existing section is replaced even when the new one has no media, but a missing
        // section is only added when it has media, so an empty result never creates one.
        if (existing >= 0) {
            items.set(existing, section);
        } else if (!section.media.isEmpty()) {
            Object first = CollectionsKt.firstOrNull(items);
            // A leading FeedSpacer keeps its place at the top: [spacer, A] becomes [spacer,
            // section, A], while an empty list or one starting with anything else uses index 0.
            int insertIndex = (first instanceof FeedSpacer) ? 1 : 0;
            items.add(insertIndex, section);
        }

        state.lastPosition = timestamp;
        // Observers get the grouped result of the list as changed above, so the replace or insert
        // must happen before this step.
        List groupEmptySections = FeedHelpers.groupEmptySections(items);
        state.contentState.setValue(new PlayerSourceDao(groupEmptySections));
        return Unit.INSTANCE;
    }
}
