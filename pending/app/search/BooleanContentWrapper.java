/*
 * Wraps the status-icon composable with its captured enabled flag so that a recompose scope can
 * re-run it with the same argument. The second invoke argument is read but not used.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.analytics.SearchUiKt;

public final class BooleanContentWrapper implements Function2 {
    public final int $$changed;
    public final boolean $enabled;

    public BooleanContentWrapper(int i, boolean z) {
        this.$enabled = z;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Setting the lowest bit of the stored change flags before updateChangedFlags makes the
        // restarted call re-run its body instead of skipping it.
        SearchUiKt.statusIcon(this.$enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
