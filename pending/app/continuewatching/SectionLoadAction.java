/*
 * Rebuilds the continue-watching row in the view model's shared sections list from a freshly
 * fetched list of server items. A null list changes nothing. Otherwise, if any items came back,
 * each is wrapped with the service's connection config, auth and media source type, and all of
 * them go into one ContinueWatchingContent. That row is placed at the top, or right after a
 * leading MyMediaContent, and no ContentState is published here.
 */
package app.continuewatching;

import java.util.ArrayList;
import java.util.List;

import app.common.ListComparator;

import app.emby.EmbyItem;
import app.data.model.EmbyMediaWrapper;
import app.emby.EmbyClient;
import app.data.model.ContinueWatchingContent;
import app.data.model.MyMediaContent;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SectionLoadAction implements Function0 {
    public final List items;
    public final MediaServerContentViewModel state;
    public final EmbyClient params;

    public SectionLoadAction(List items, MediaServerContentViewModel state, EmbyClient params) {
        this.items = items;
        this.state = state;
        this.params = params;
    }

    @Override
    public final Object invoke() {
        List list = this.items;
        if (list != null) {
            final ArrayList updatedSections = this.state.sections;
            // Drop the existing row before inserting the fresh one.
            CollectionsKt.t(updatedSections, new ListComparator(3));
            // The step above runs for an empty list too, while insertion needs at least one item.
            if (!list.isEmpty()) {
                ArrayList wrappers = new ArrayList<>(CollectionsKt.i(list));
                // Elements are taken as EmbyItem; a list holding anything else fails with a
                // ClassCastException.
                for (EmbyItem item : (List<EmbyItem>) list) {
                    EmbyClient service = this.params;
                    wrappers.add(new EmbyMediaWrapper(item, service.getConnectConfig(), service.getAuth(), service.getServerType()));
                }
                ContinueWatchingContent content = new ContinueWatchingContent(6, null, wrappers);
                // For [Header, A] the row goes to index 1, otherwise to index 0.
                int insertIndex = CollectionsKt.firstOrNull(updatedSections) instanceof MyMediaContent ? 1 : 0;
                updatedSections.add(insertIndex, content);
            }
        }
        return Unit.INSTANCE;
    }
}
