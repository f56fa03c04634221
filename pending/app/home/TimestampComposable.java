/*
 * Replays HeroComponents.TitleText for a captured featured work and long value each time it is
 * invoked with a composer.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimestampComposable implements Function2 {
    public final HomePanoramaFeaturedWork $item;
    public final long $timestamp;
    public final int $$changed;

    public TimestampComposable(HomePanoramaFeaturedWork homePanoramaFeaturedWork, long timestamp, int changed) {
        this.$item = homePanoramaFeaturedWork;
        this.$timestamp = timestamp;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The stored mask is ORed with 1, so 2 becomes 3, then passed through updateChangedFlags
        // as the argument after the composer.
        HeroComponents.TitleText(this.$item, this.$timestamp, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
