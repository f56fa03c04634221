/*
 * Applies a newly loaded continue-watching section to the view model's items list in place,
 * without publishing anything.
 */
package app.feed;

import java.util.ArrayList;
import java.util.Iterator;

import app.media.model.ContinueWatchingContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Swaps (or removes) the continue-watching section in place. */
public final class ReplaceSectionAction implements Function0 {

    public final MediaServerContentViewModel state;

    public final ContinueWatchingContent section;

    public ReplaceSectionAction(
            MediaServerContentViewModel state, ContinueWatchingContent section
    ) {
        this.state = state;
        this.section = section;
    }

    @Override
    public final Object invoke() {
        ArrayList items = state.items;

        Iterator iterator = items.iterator();
        int existing = -1;
        int idx = 0;
        while (iterator.hasNext()) {
            if (iterator.next() instanceof ContinueWatchingContent) {
                existing = idx;
                break;
            }
            idx++;
        }

        ContinueWatchingContent section = this.section;

        // With media present, the section replaces the first existing one or is put at index 0,
        // ahead of every other item.
        if (!section.media.isEmpty()) {
            if (existing >= 0) {
                items.set(existing, section);
            } else {
                items.add(0, section);
            }
        } else {
            String error = section.error;
            // An empty section removes the old one only when it carries no error text, so with an
            // error the previously shown section is kept.
            if ((error == null || error.length() == 0) && existing >= 0) {
                items.remove(existing);
            }
        }
        return Unit.INSTANCE;
    }
}
