/*
 * Replays MediaCardsKt.renderQualityTags for a captured list each time it is invoked with a
 * Composer, always with the mask updateChangedFlags(1).
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListContent implements Function2 {
    /**
     * The list is held by reference, so whatever it contains at replay time is what gets rendered.
     */
    public final List $state;

    public ListContent(List $state, int ignoredFlags) {
        this.$state = $state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();

        MediaCardsKt.renderQualityTags(this.$state, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
