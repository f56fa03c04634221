/*
 * Switches the view model to file search limited to one cloud account. It sets the scope to FILES
 * and selects the id of the captured account's source.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectSourceAction implements Function0<Unit> {
    public final CloudSearchAccount $source;
    public final MediaSearchViewModel $viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        MediaSearchViewModel mediaSearchViewModel = this.$viewModel;
        mediaSearchViewModel.setSelectedScope(SearchScope.FILES);
        // The id is read at click time, so it reflects the account's source when the action runs,
        // not when it was built.
        mediaSearchViewModel.setSelectedSource(this.$source.getSource().id);
        return Unit.INSTANCE;
    }

    public SelectSourceAction(MediaSearchViewModel mediaSearchViewModel, CloudSearchAccount cloudSearchAccount) {
        this.$viewModel = mediaSearchViewModel;
        this.$source = cloudSearchAccount;
    }
}
