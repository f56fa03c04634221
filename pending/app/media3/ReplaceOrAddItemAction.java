/*
 * Applies a new continue-watching section to the view model's rows. A section with media replaces
 * the first existing continue-watching row or, if there is none, goes in at index 0. An empty
 * section without an error removes the existing row. This action only edits rows and sets no state
 * value.
 */
package app.media3;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.media.ContentRow;
import app.media.ContinueWatchingContent;

public final class ReplaceOrAddItemAction implements Function0 {
    public final MediaServerContentViewModel state;
    public final ContinueWatchingContent section;

    public ReplaceOrAddItemAction(MediaServerContentViewModel state, ContinueWatchingContent section) {
        this.state = state;
        this.section = section;
    }

    @Override
    public final Object invoke() {
        MediaServerContentViewModel mediaServerContentViewModel = this.state;
        // Index of the existing continue-watching row, or -1 when there is none.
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
        ContinueWatchingContent continueWatchingContent = this.section;
        if (!continueWatchingContent.media.isEmpty()) {
            if (i >= 0) {
                mediaServerContentViewModel.rows.set(i, continueWatchingContent);
            } else {
                mediaServerContentViewModel.rows.add(0, continueWatchingContent);
            }
        } else if (!continueWatchingContent.hasError() && i >= 0) {
            mediaServerContentViewModel.rows.remove(i);
        }
        return Unit.INSTANCE;
    }
}
