/*
 * Deferred action that swaps the first ContinueWatchingContent row in the view model's items for
 * the captured section and republishes the content state. If no such row exists, the list is left
 * alone, no state is published, and the section is never inserted.
 */
package app.mediaserver.ui;

import java.util.ArrayList;
import java.util.Iterator;

import app.browse.model.PlaybackUtils;
import app.data.model.ContinueWatchingContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReplaceSectionItemAction implements Function0 {
    public final MediaServerContentViewModel viewModel;
    public final ContinueWatchingContent section;

    public ReplaceSectionItemAction(MediaServerContentViewModel mediaServerContentViewModel, ContinueWatchingContent continueWatchingContent) {
        this.viewModel = mediaServerContentViewModel;
        this.section = continueWatchingContent;
    }

    @Override
    public final Object invoke() {
        ArrayList arrayList = this.viewModel.items;
        Iterator it = arrayList.iterator();
        // i ends at the first matching index, or -1 if the iterator runs out without a match.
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
        // The state is published only inside this branch, so a missing row causes no UI update.
        if (i >= 0) {
            arrayList.set(i, this.section);
            this.viewModel.stateLiveData.setValue(new app.mediaserver.ui.ContentState(PlaybackUtils.mergeEmptySections(arrayList)));
        }
        return Unit.INSTANCE;
    }
}
