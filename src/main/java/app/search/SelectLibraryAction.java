/*
 * Switches the view model's search scope to LIBRARY. The selected source is left as it is.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectLibraryAction implements Function0<Unit> {
    public final MediaSearchViewModel $viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.$viewModel.setSelectedScope(SearchScope.LIBRARY);
        return Unit.INSTANCE;
    }

    public SelectLibraryAction(MediaSearchViewModel mediaSearchViewModel) {
        this.$viewModel = mediaSearchViewModel;
    }
}
