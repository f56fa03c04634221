/*
 * Applies a chosen search scope: it sets the scope on the view model, clears the selected source
 * to null, and then runs the caller's callback.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAndRunAction implements Function0 {
    public final Function0 $onScopeSelected;
    public final SearchScope $scope;
    public final MediaSearchViewModel $viewModel;

    public ResetAndRunAction(MediaSearchViewModel viewModel, SearchScope $scope, Function0 $onScopeSelected) {
        this.$viewModel = viewModel;
        this.$scope = $scope;
        this.$onScopeSelected = $onScopeSelected;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$viewModel.setSelectedScope(this.$scope);
        this.$viewModel.setSelectedSource(null);
        // The callback runs last, so by the time it runs the view model already holds the new
        // scope and the cleared source.
        this.$onScopeSelected.invoke();
        return Unit.INSTANCE;
    }
}
