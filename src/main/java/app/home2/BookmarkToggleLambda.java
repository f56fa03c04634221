/*
 * Turns a toggle's new checked value into a SetToggleUpdate for the captured row and sends it to
 * the view model's onEvent.
 */
package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookmarkToggleLambda implements Function1 {
    public final HomeViewModel2 viewModel;
    public final HomePanoramaLibraryRow row;

    public BookmarkToggleLambda(HomeViewModel2 viewModel, HomePanoramaLibraryRow row) {
        this.viewModel = viewModel;
        this.row = row;
    }

    public final Object invoke(Object obj) {
        // A null or non-Boolean argument throws here, before any event is sent.
        boolean checked = ((Boolean) obj).booleanValue();
        this.viewModel.onEvent(new SetToggleUpdate(this.row, checked));
        return Unit.INSTANCE;
    }
}
