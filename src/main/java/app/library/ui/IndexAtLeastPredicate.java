/*
 * Predicate over boxed Integer indexes that is true for indexes at or above minIndex; with
 * minIndex 3, the values 3 and 5 pass and 2 fails.
 */
package app.library.ui;

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity;

import kotlin.jvm.functions.Function1;

public final class IndexAtLeastPredicate implements Function1 {
    public final int minIndex;

    public IndexAtLeastPredicate(int minIndex) {
        this.minIndex = minIndex;
    }

    @Override
    public final Object invoke(Object value) {
        int index = ((Integer) value).intValue();
        int i = LibraryFolderPickerActivity.NO_ID;
        return Boolean.valueOf(index >= minIndex);
    }
}
