/*
 * Deferred action that puts a new continue-watching section into the view model's items list. If a
 * ContinueWatchingContent row exists, the first one is replaced. If none exists and the new
 * section has media, it is inserted. Either way, totalCount is stored as the refresh interval and
 * a fresh content state built from the list is published.
 */
package app.mediaserver.ui;

import java.util.ArrayList;
import java.util.Iterator;

import app.browse.model.PlaybackUtils;
import app.data.model.ContinueWatchingContent;
import app.data.model.MyMediaContent;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ReplaceSectionAction implements Function0 {
    public final MediaServerContentViewModel viewModel;
    public final ContinueWatchingContent section;
    public final long totalCount;

    public ReplaceSectionAction(MediaServerContentViewModel mediaServerContentViewModel, ContinueWatchingContent continueWatchingContent, long totalCount) {
        this.viewModel = mediaServerContentViewModel;
        this.section = continueWatchingContent;
        this.totalCount = totalCount;
    }

    @Override
    public final Object invoke() {
        ArrayList arrayList = this.viewModel.items;
        Iterator it = arrayList.iterator();
        boolean afterMyMedia = false;
        // After the loop, i is the index of the first ContinueWatchingContent row, or -1 when the
        // whole list was scanned without a match.
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            if (it.next() instanceof ContinueWatchingContent) {
                break;
            }
            i++;
        }
        ArrayList arrayList2 = this.viewModel.items;
        ContinueWatchingContent continueWatchingContent = this.section;
        if (i >= 0) {
            // An existing row is replaced even when the new section's media is empty; only the
            // insert path checks for media.
            arrayList2.set(i, continueWatchingContent);
        } else if (!continueWatchingContent.media.isEmpty()) {
            // insert right after a leading "my media" row, otherwise at the top
            if (CollectionsKt.firstOrNull(arrayList2) instanceof MyMediaContent) {
                afterMyMedia = true;
            }
            // For [MyMediaContent, A] with no continue row, the section goes to index 1, giving
            // [MyMediaContent, section, A]. For [A] it goes to index 0.
            arrayList2.add(afterMyMedia ? 1 : 0, this.section);
        }
        this.viewModel.refreshIntervalMs = this.totalCount;
        // arrayList and arrayList2 are two reads of the same items field, so the published state
        // includes the change made above.
        this.viewModel.stateLiveData.setValue(new app.mediaserver.ui.ContentState(PlaybackUtils.mergeEmptySections(arrayList)));
        return Unit.INSTANCE;
    }
}
