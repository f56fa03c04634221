/*
 * Switches the view model's selected scope to SearchScope.LIVE. Unlike ResetAndRunAction, it
 * leaves the selected source as it is and runs no callback.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetLiveModeAction implements Function0<Unit> {
    public final MediaSearchViewModel $viewModel;

    public SetLiveModeAction(MediaSearchViewModel viewModel) {
        this.$viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.$viewModel.setSelectedScope(SearchScope.LIVE);
        return Unit.INSTANCE;
    }
}
