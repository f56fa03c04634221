/*
 * Replays HomeScreenKt.BannerCard with a captured banner state, so the card can recompose with a
 * fresh Composer.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.sources.SourceLandingBanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Lambda that only invokes BannerCard() with banner state and recomposition flags.
 */
public final class StateOnlyLambda implements Function2 {
    public final SourceLandingBanner state;
    /**
     * Changed bits of the original call. Invoke ORs in bit 0 before updateChangedFlags, so a
     * captured 2 becomes 3.
     */
    public final int changedFlags;

    public StateOnlyLambda(SourceLandingBanner state, int changedFlags) {
        this.state = state;
        this.changedFlags = changedFlags;
    }

    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        // The incoming flags play no part. Only the captured state and flags reach BannerCard.
        HomeScreenKt.BannerCard(this.state, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
