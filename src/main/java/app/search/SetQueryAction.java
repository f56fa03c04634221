/*
 * Despite the field's name, invoke passes the captured $query string to setSelectedSource on the
 * view model.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetQueryAction implements Function0 {
    public final String $query;
    public final MediaSearchViewModel $viewModel;

    public SetQueryAction(MediaSearchViewModel viewModel, String $query) {
        this.$viewModel = viewModel;
        this.$query = $query;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$viewModel.setSelectedSource(this.$query);
        return Unit.INSTANCE;
    }
}
