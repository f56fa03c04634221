/*
 * Turns a danmu UI state into a loaded copy. The comments are recalibrated at the controller's
 * calibration position, and the title, episode id and list come from the load result.
 */
package com.melrelio.app.ui.player.danmu;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Marks the danmu state as loaded with the calibrated comments and the load result. */
public final class DanmuLoadedStateUpdater implements Function1 {
    public final DanmuController repository;
    public final DanmuLoadResult source;
    public final List items;

    public DanmuLoadedStateUpdater(DanmuController danmuController, DanmuLoadResult danmuLoadResult, List list) {
        this.repository = danmuController;
        this.source = danmuLoadResult;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        DanmuUiState state = (DanmuUiState) obj;
        DanmuController danmuController = this.repository;
        // Reads calibrationPosition only when invoked, so a position changed after construction is
        // still used.
        return DanmuUiState.copy(state, true, DanmuLoadState.LOADED, danmuController.calibrateComments(danmuController.calibrationPosition), this.source.getMatchedTitle(), this.items, this.source.getSelectedEpisodeId(), null, null, 0, 384);
    }
}
