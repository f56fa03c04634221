/*
 * Replays SourceScreens.INSTANCE.tabRow for a captured MediaSearchViewModel, passing the Composer
 * it is invoked with and the mask updateChangedFlags(1).
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final MediaSearchViewModel $viewModel;

    /**
     * Only the view model is stored, and it is the one value carried into every replay.
     */
    public ScreenContent(MediaSearchViewModel viewModel, int ignoredFlags) {
        this.$viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();

        SourceScreens.INSTANCE.tabRow(this.$viewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
