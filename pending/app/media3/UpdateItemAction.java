/*
 * Merges a new continue-watching section into the view model's rows, stores the given timestamp as
 * cacheWindow, and then publishes a LoadedState that LoginUtils.mergeSections builds from the
 * rows. An existing continue-watching row is replaced even by an empty section, while a new row is
 * added only when the section has media.
 */
package app.media3;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import app.login.cloud.LoginUtils;
import app.media.ContentRow;
import app.media.ContinueWatchingContent;
import app.media.MediaContent;

public final class UpdateItemAction implements Function0 {
    public final MediaServerContentViewModel state;
    public final ContinueWatchingContent section;
    public final long timestamp;

    public UpdateItemAction(MediaServerContentViewModel state, ContinueWatchingContent section, long timestamp) {
        this.state = state;
        this.section = section;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        MediaServerContentViewModel mediaServerContentViewModel = this.state;
        Iterator it = mediaServerContentViewModel.rows.iterator();
        int i = 0;
        while (true) {
            if (it.hasNext()) {
                if (((ContentRow) it.next()) instanceof ContinueWatchingContent) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        // Example: rows [MediaContent, X] get a new section at index 1, and an empty list gives
        // null from firstOrNull, so the section goes in at 0.
        ContinueWatchingContent continueWatchingContent = this.section;
        if (i >= 0) {
            mediaServerContentViewModel.rows.set(i, continueWatchingContent);
        } else if (!continueWatchingContent.media.isEmpty()) {
            // Insert after a leading media row, otherwise at the top.
            mediaServerContentViewModel.rows.add(CollectionsKt.firstOrNull(mediaServerContentViewModel.rows) instanceof MediaContent ? 1 : 0, continueWatchingContent);
        }
        // This step and the state update run whether or not rows changed, e.g. an empty section
        // with no existing row still stores the timestamp and republishes the current rows.
        mediaServerContentViewModel.cacheWindow = this.timestamp;
        mediaServerContentViewModel.state.setValue(new LoadedState(LoginUtils.mergeSections(mediaServerContentViewModel.rows)));
        return Unit.INSTANCE;
    }
}
