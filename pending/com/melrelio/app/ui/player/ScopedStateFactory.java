/*
 * Builds an AutoHideScheduler on the view model's viewModelScope. It receives a
 * ViewModelActionBinding, a kind-0 SwitchedAction that applies HideControlsTransform, and the
 * value 3000L.
 */
package com.melrelio.app.ui.player;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function0;

public final class ScopedStateFactory implements Function0 {
    public final PlayerViewModel $viewModel;

    public ScopedStateFactory(PlayerViewModel playerViewModel) {
        this.$viewModel = playerViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new AutoHideScheduler(ViewModelKt.getViewModelScope(this.$viewModel), new bindings.ViewModelActionBinding(1, this.$viewModel), new SwitchedAction(0, this.$viewModel), 3000L);
    }
}
