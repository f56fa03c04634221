/*
 * Function0 with two roles chosen by kind. Kind 0 builds a new AutoHideScheduler for a
 * PlayerViewModel and returns it. Any other kind sets a PlayerViewModelBase to StreamKind.LIVE and
 * returns Unit.
 */
package com.melrelio.app.ui.player;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import streams.PlayerViewModelBase;
import streams.StreamKind;

public final class ViewModelFactoryAction implements Function0 {
    public final int kind;

    public final ViewModel target;

    public ViewModelFactoryAction(ViewModel viewModel, int kind) {
        this.kind = kind;
        this.target = viewModel;
    }

    @Override
    public final Object invoke() {
        ViewModel viewModel = this.target;
        switch (this.kind) {
            case 0:
                // The scheduler gets the model's viewModelScope, so anything it launches there is
                // cancelled when the model is cleared. Its check and its action are kind-0 helpers
                // bound to the same model.
                return new AutoHideScheduler(ViewModelKt.getViewModelScope((PlayerViewModel) viewModel), new ControlsVisibilityCheck(0, (PlayerViewModel) viewModel), new DispatchAction(0, (PlayerViewModel) viewModel));
            default:
                ((PlayerViewModelBase) viewModel).setStreamKind(StreamKind.LIVE);
                return Unit.INSTANCE;
        }
    }
}
