/*
 * Reports a media-kind selection to the filter bar's onSelectionChange callback as a copy of the
 * bar's current filter carrying the new kind. Picking the same kind the handler was built with
 * produces no callback, so only a real change is reported.
 */
package app.continuewatching;

import app.home.LibraryFilterSelection;
import com.melrelio.app.ui.actor.MediaKind;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateChangeHandler implements Function1 {
    public final MediaKind initial;
    public final FilterBarBinder owner;

    public StateChangeHandler(MediaKind initial, FilterBarBinder owner) {
        this.initial = initial;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        MediaKind mediaKind = (MediaKind) value;
        if (mediaKind != initial) {
            FilterBarBinder filterBar = owner;
            // Only the kind comes from the selection; everything else is taken from
            // filterBar.state.filter.
            filterBar.getOnSelectionChange().invoke(new LibraryFilterSelection(mediaKind, filterBar.getState().getSelection().getGenre(), filterBar.getState().getSelection().getYear()));
        }

        return Unit.INSTANCE;
    }

}
