/*
 * Re-invokes EpisodeCard with the location record, modifier and click callback it captured, as the
 * Function2 that Compose calls with a Composer and changed flags to restart that card.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.media.LocationRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableUpdateScope implements Function2 {
    public final LocationRecord state;
    public final Modifier modifier;
    public final Function0 onClick;

    public ComposableUpdateScope(LocationRecord state, Modifier modifier, Function0 onClick, int flags) {
        this.state = state;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed argument Compose passes is unboxed and dropped. The restart instead always
        // sends 1 through updateChangedFlags, which is the low bit that shouldExecute takes as its
        // force argument elsewhere in this package.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        Modifier modifier = this.modifier;
        Function0 onClick = this.onClick;
        EpisodeComposables.EpisodeCard(this.state, modifier, onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
