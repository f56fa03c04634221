/*
 * Calls QualityComposables.SeasonHeader again with the captured season group and the Composer
 * supplied at call time.
 */
package com.melrelio.app.ui.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import common.QualityComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCallSite implements Function2 {
    public final TvEpisodeSeasonGroup $group;

    /**
     * The changed argument is accepted but not stored.
     */
    public ComposableCallSite(TvEpisodeSeasonGroup tvEpisodeSeasonGroup, int changed) {
        this.$group = tvEpisodeSeasonGroup;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The incoming int is unboxed and discarded, and the flags passed on come from
        // updateChangedFlags(1) instead.
        QualityComposables.SeasonHeader(this.$group, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
