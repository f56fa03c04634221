/*
 * Puts a new section in place of the first continue-watching row in the view model's rows and
 * publishes a LoadedState that LoginUtils.mergeSections builds from the updated rows. When no row
 * is a ContinueWatchingContent, rows and state stay as they were.
 */
package app.media3;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.login.cloud.LoginUtils;
import app.media.ContentRow;
import app.media.ContinueWatchingContent;

public final class ReplaceItemAction implements Function0 {
    public final MediaServerContentViewModel state;
    public final ContinueWatchingContent section;

    public ReplaceItemAction(MediaServerContentViewModel state, ContinueWatchingContent section) {
        this.state = state;
        this.section = section;
    }

    @Override
    public final Object invoke() {
        MediaServerContentViewModel mediaServerContentViewModel = this.state;
        // The loop leaves i at the first ContinueWatchingContent or sets it to -1 when the
        // iterator runs out, e.g. rows [A, CW, CW] give 1 and [A, B] give -1.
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
        if (i >= 0) {
            mediaServerContentViewModel.rows.set(i, this.section);
            mediaServerContentViewModel.state.setValue(new LoadedState(LoginUtils.mergeSections(mediaServerContentViewModel.rows)));
        }
        return Unit.INSTANCE;
    }
}
