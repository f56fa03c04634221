/*
 * Restart lambda that recomposes ComposeStateUtils.StateScreen with the captured UiState and
 * action. The int passed by the composer is ignored; a fixed mask run through updateChangedFlags
 * is used instead.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import state.UiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentWrapper implements Function2 {
    public final UiState $uiState;
    public final Function0 $onAction;

    /**
     * The third constructor argument is discarded.
     */
    public ScreenContentWrapper(UiState uiState, Function0 function0, int i) {
        this.$uiState = uiState;
        this.$onAction = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ComposeStateUtils.StateScreen(this.$uiState, this.$onAction, composer, RecomposeScopeImplKt.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
