/*
 * Function0 that closes the library source picker activity and returns Unit.
 */
package app.library.ui;

import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishAction implements Function0 {
    public final LibrarySourcePickerActivity activity;

    public FinishAction(LibrarySourcePickerActivity librarySourcePickerActivity) {
        this.activity = librarySourcePickerActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.finish();
        // Returning Unit.INSTANCE satisfies Function0 for a callback that has no result.
        return Unit.INSTANCE;
    }
}
