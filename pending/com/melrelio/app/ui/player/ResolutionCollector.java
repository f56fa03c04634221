/*
 * For each emitted playable-resource state, stores it in the view model's trackSelectionState.
 * When hasMultipleSources is true, it also reports the "resolution" feature through
 * AnalyticsLogger.
 */
package com.melrelio.app.ui.player;

import analytics.AnalyticsLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ResolutionCollector implements FlowCollector {
    public final PlayerViewModel this$0;

    public ResolutionCollector(PlayerViewModel playerViewModel) {
        this.this$0 = playerViewModel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        PlayerPlayableResourceState playerPlayableResourceState = (PlayerPlayableResourceState) obj;
        PlayerViewModel playerViewModel = this.this$0;
        playerViewModel.trackSelectionState.setValue(playerPlayableResourceState);
        // The report is made on every emission that passes this check, not only on the first one.
        if (playerPlayableResourceState.hasMultipleSources()) {
            AnalyticsLogger.reportFeatureAvailable(playerViewModel.playbackTelemetry, "resolution");
        }
        return Unit.INSTANCE;
    }
}
