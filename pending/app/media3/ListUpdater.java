/*
 * Rebuilds the continue-watching row of the content view model from a list of EmbyItem values.
 * When invoked, it passes the view model's shared rows list to CollectionsKt.t along with a
 * MultiFunction1. It then wraps each item with the client's connect config, auth and server type,
 * and inserts the wrapped list as a ContinueWatchingContent row.
 */
package app.media3;

import java.util.ArrayList;
import java.util.List;

import app.compose.snapshot.MultiFunction1;
import app.emby.EmbyClient;
import app.emby.EmbyItem;
import app.emby.EmbyMediaWrapper;
import app.media.ContinueWatchingContent;
import app.media.MediaContent;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ListUpdater implements Function0 {
    public final EmbyClient config;
    public final List items;
    public final MediaServerContentViewModel owner;

    public ListUpdater(List list, MediaServerContentViewModel mediaServerContentViewModel, EmbyClient embyClient) {
        this.items = list;
        this.owner = mediaServerContentViewModel;
        this.config = embyClient;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        List list = this.items;
        // A null list leaves the rows untouched. An empty list still goes through the
        // CollectionsKt.t step, but no new row is added.
        if (list != null) {
            ArrayList arrayList = this.owner.rows;
            CollectionsKt.t(arrayList, new MultiFunction1(2));
            if (!list.isEmpty()) {
                List<EmbyItem> list2 = list;
                ArrayList arrayList2 = new ArrayList(CollectionsKt.i(list2));
                for (EmbyItem embyItem : list2) {
                    EmbyClient embyClient = this.config;
                    arrayList2.add(new EmbyMediaWrapper(embyItem, embyClient.getConnectConfig(), embyClient.getAuth(), embyClient.getServerType()));
                }
                ContinueWatchingContent continueWatchingContent = new ContinueWatchingContent(6, null, arrayList2);
                // The insert position depends on the current first row. If it is a MediaContent,
                // the new row goes second (index 1); otherwise it goes first (index 0). An empty
                // rows list has no first element, so the row lands at index 0.
                arrayList.add(CollectionsKt.firstOrNull(arrayList) instanceof MediaContent ? 1 : 0, continueWatchingContent);
            }
        }
        return Unit.INSTANCE;
    }
}
