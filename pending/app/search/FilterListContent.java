/*
 * Replays MediaCardsKt.renderMediaRow for one captured search result item, its context and an
 * accent flag whenever it is invoked with a Composer.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FilterListContent implements Function2 {
    public final boolean $accent;
    public final SearchResultContext $context;
    public final SearchResultItem $item;

    public FilterListContent(SearchResultItem $item, SearchResultContext $context, boolean $accent, int ignoredFlags) {
        this.$item = $item;
        this.$context = $context;
        this.$accent = $accent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();

        MediaCardsKt.renderMediaRow(this.$item, this.$context, this.$accent, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
