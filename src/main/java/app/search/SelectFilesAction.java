/*
 * Switches the view model to file search across all sources by setting the scope to FILES and
 * clearing the selected source.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectFilesAction implements Function0<Unit> {
    public final MediaSearchViewModel $viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        MediaSearchViewModel mediaSearchViewModel = this.$viewModel;
        // The scope is set before the source is cleared, so anything observing the scope sees
        // FILES before the source becomes null.
        mediaSearchViewModel.setSelectedScope(SearchScope.FILES);
        mediaSearchViewModel.setSelectedSource(null);
        return Unit.INSTANCE;
    }

    public SelectFilesAction(MediaSearchViewModel mediaSearchViewModel) {
        this.$viewModel = mediaSearchViewModel;
    }
}
