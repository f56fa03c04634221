/*
 * No-argument action serving two view models chosen by kind: making an auto-hide controller for
 * the player view model, or setting the media search scope to live.
 */
package com.melrelio.app.ui.player;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.search.MediaSearchViewModel;
import app.search.SearchScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelAction implements Function0 {
    public final int kind;
    public final ViewModel viewModel;

    public ViewModelAction(ViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    PlayerViewModel playerViewModel = (PlayerViewModel) this.viewModel;
                    // Each call builds a new AutoHideController bound to the view model's scope with a
                    // 3000 delay, so it cannot outlive the view model.
                    return new AutoHideController(ViewModelKt.getViewModelScope(playerViewModel), () -> playerViewModel.getTokens().isEmpty(),
                            () -> { playerViewModel.hideControls(); return Unit.INSTANCE; }, 3000L);
                }
            // Kind 0 returns the new controller while this branch returns Unit, so callers must
            // expect a different result type for each kind.
            default:
                {
                    SearchScope scope = SearchScope.LIVE;
                    ((MediaSearchViewModel) this.viewModel).setSelectedScope(scope);
                    return Unit.INSTANCE;
                }
        }
    }
}
