/*
 * Stores the seven arguments of a SourceScreens.INSTANCE.searchResults call and replays that call
 * with the Composer given to invoke.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchFieldContent implements Function2 {
    public final float $navHeight;
    public final int $resetKey;
    public final Function1 $onSubmit;
    public final Function1 $onFill;
    public final Function0 $onScrollStarted;
    public final String $value;
    public final MediaSearchViewModel $viewModel;

    /**
     * The parameter order matches the order searchResults expects, so each captured value goes
     * back into the slot it came from. $navHeight is a float and $resetKey an int.
     */
    public SearchFieldContent(MediaSearchViewModel viewModel, String $value, float $navHeight, int $resetKey, Function1 $onSubmit, Function1 $onFill, Function0 $onScrollStarted, int ignoredFlags) {
        this.$viewModel = viewModel;
        this.$value = $value;
        this.$navHeight = $navHeight;
        this.$resetKey = $resetKey;
        this.$onSubmit = $onSubmit;
        this.$onFill = $onFill;
        this.$onScrollStarted = $onScrollStarted;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();

        // The changed mask is built fresh from 1 on every replay, because no mask is captured.
        SourceScreens.INSTANCE.searchResults(this.$viewModel, this.$value, this.$navHeight, this.$resetKey, this.$onSubmit, this.$onFill, this.$onScrollStarted, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
