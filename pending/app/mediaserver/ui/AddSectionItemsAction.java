/*
 * Deferred action that turns a fetched item list into a new section on the view model's shared
 * items list. A null list leaves everything untouched. A non-null but empty list still runs the
 * filter call on the items list but adds no section. Otherwise each item is wrapped together with
 * the client's settings, session and server type, and the wrapped items become one section.
 */
package app.mediaserver.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.data.model.ContinueWatchingContent;
import app.data.model.MyMediaContent;
import app.emby.EmbyClient;
import app.emby.EmbyMediaWrapper;
import app.emby.EmbyItem;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class AddSectionItemsAction implements Function0 {
    public final List newItems;
    public final MediaServerContentViewModel viewModel;
    public final EmbyClient client;

    public AddSectionItemsAction(List list, MediaServerContentViewModel mediaServerContentViewModel, EmbyClient mediaServerClient) {
        this.newItems = list;
        this.viewModel = mediaServerContentViewModel;
        this.client = mediaServerClient;
    }

    @Override
    public final Object invoke() {
        List list = this.newItems;
        if (list != null) {
            MediaServerContentViewModel mediaServerContentViewModel = this.viewModel;
            EmbyClient mediaServerClient = this.client;
            ArrayList arrayList = mediaServerContentViewModel.items;
            CollectionsKt.t(arrayList, new FolderFilter());
            if (!list.isEmpty()) {
                ArrayList arrayList2 = new ArrayList(CollectionsKt.i(list));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    EmbyItem mediaItem2 = (EmbyItem) it.next();
                    // Every wrapper receives the same three client values, read from the client
                    // captured at construction.
                    arrayList2.add(new EmbyMediaWrapper(mediaItem2, mediaServerClient.settings, mediaServerClient.session, mediaServerClient.serverType));
                }
                ContinueWatchingContent newSection = new ContinueWatchingContent(6, null, arrayList2);
                // With items [MyMediaContent, X] the first row matches, so the section lands at
                // index 1, giving [MyMediaContent, section, X]. With an empty list firstOrNull is
                // null, the instanceof test fails, and the section goes in at index 0.
                arrayList.add(CollectionsKt.firstOrNull(arrayList) instanceof MyMediaContent ? 1 : 0, newSection);
            }
        }
        return Unit.INSTANCE;
    }
}
