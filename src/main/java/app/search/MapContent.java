/*
 * Captures a SearchLibraryGroup, a title and a map, and on each invoke passes them in that order,
 * with the Composer, to MediaCardsKt.renderSection.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapContent implements Function2 {
    public final SearchLibraryGroup $state;
    public final String $title;
    public final Map $values;

    public MapContent(SearchLibraryGroup $state, String $title, Map $values, int ignoredFlags) {
        this.$state = $state;
        this.$title = $title;
        this.$values = $values;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();

        // The second argument is only type-checked as an Integer; the mask sent on is always
        // updateChangedFlags(1), whatever that argument holds.
        MediaCardsKt.renderSection(this.$state, this.$title, this.$values, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
