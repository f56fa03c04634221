/*
 * Handles a category pick from the filter chips by asking the holder to change the selection's
 * category.
 */
package app.feed;

import app.library.ui.LibraryFilterSelection;
import app.library.ui.MediaCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContentTypeListener implements Function1 {

    public final MediaCategory currentKind;

    public final FilterChipsBinder holder;

    public ContentTypeListener(MediaCategory currentKind, FilterChipsBinder holder) {
        this.currentKind = currentKind;
        this.holder = holder;
    }

    public final Object invoke(Object obj) {
        MediaCategory kind = (MediaCategory) obj;
        MediaCategory currentKind = this.currentKind;
        // Picking the category that is already current does nothing, so no selection change fires.
        if (kind != currentKind) {
            FilterChipsBinder holder = this.holder;
            Function1 onSelectionChange = holder.getOnSelectionChange();

            // The change is passed as a function of the previous selection, which keeps its genre
            // and year and swaps only the category.
            onSelectionChange.invoke((Function1<LibraryFilterSelection, LibraryFilterSelection>) selection -> new LibraryFilterSelection(
                    kind, selection.getGenre(), selection.getYear()));
        }
        return Unit.INSTANCE;
    }
}
