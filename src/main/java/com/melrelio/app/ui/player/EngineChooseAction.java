/*
 * Deferred action that passes a captured PlayerEngineKind to PlayerEngineSelection.choose when it
 * is invoked. This lets a click or dialog commit an engine choice later. It always returns Unit.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EngineChooseAction implements Function0 {
    public final PlayerEngineSelection selection;
    public final PlayerEngineKind kind;

    public EngineChooseAction(PlayerEngineSelection playerEngineSelection, PlayerEngineKind playerEngineKind) {
        this.selection = playerEngineSelection;
        this.kind = playerEngineKind;
    }

    @Override
    public final Object invoke() {
        this.selection.choose(this.kind);
        return Unit.INSTANCE;
    }
}
