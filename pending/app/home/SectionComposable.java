/*
 * Renders HeroComponents.ItemInfo for one captured featured work when invoked with a composer.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionComposable implements Function2 {
    public final HomePanoramaFeaturedWork $section;
    public final int $$changed;

    public SectionComposable(HomePanoramaFeaturedWork homePanoramaFeaturedWork, int changed) {
        this.$section = homePanoramaFeaturedWork;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The captured mask is ORed with 1 before updateChangedFlags, so a stored 0 arrives as 1.
        // The featured work is the only content argument.
        HeroComponents.ItemInfo(this.$section, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
