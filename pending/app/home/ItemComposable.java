/*
 * Renders HeroComponents.MetadataRow for one featured work, a long id and a modifier, all captured
 * at construction, each time it is invoked with a composer.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemComposable implements Function2 {
    public final HomePanoramaFeaturedWork $item;
    public final long $id;
    public final Modifier $modifier;
    public final int $$changed;

    public ItemComposable(HomePanoramaFeaturedWork homePanoramaFeaturedWork, long id, Modifier modifier, int changed) {
        this.$item = homePanoramaFeaturedWork;
        this.$id = id;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The stored changed mask gets its lowest bit set before updateChangedFlags, so a mask of
        // 4 is passed on as 5.
        HeroComponents.MetadataRow(this.$item, this.$id, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
