/*
 * Holds seven arguments for QualityComposables.EpisodeCard and replays them into it on each
 * invoke, with the Composer supplied at call time.
 */
package com.melrelio.app.ui.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import common.QualityComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableSettingsRow implements Function2 {
    public final long $color;
    public final boolean $enabled;
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final TVEpisodeProjection $source;
    public final PlayerState $state;
    public final TvEpisodeMetadata $value;

    /**
     * Each argument except changed is stored unchanged, and changed is dropped.
     */
    public ComposableSettingsRow(TvEpisodeMetadata tvEpisodeMetadata, boolean enabled, PlayerState playerState, TVEpisodeProjection tVEpisodeProjection, long color, Modifier modifier, Function0 onClick, int changed) {
        this.$value = tvEpisodeMetadata;
        this.$enabled = enabled;
        this.$state = playerState;
        this.$source = tVEpisodeProjection;
        this.$color = color;
        this.$modifier = modifier;
        this.$onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The arguments go to EpisodeCard in constructor order. The int read above is discarded,
        // and updateChangedFlags(1) supplies the flags, so a new parameter must be added both to
        // the fields and to this call.
        QualityComposables.EpisodeCard(this.$value, this.$enabled, this.$state, this.$source, this.$color, this.$modifier, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
