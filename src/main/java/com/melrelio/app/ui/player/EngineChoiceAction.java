/*
 * No-argument action that passes the engine kind fixed at construction to the selection's choose
 * method.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EngineChoiceAction implements Function0 {
    public final PlayerEngineSelection selection;
    public final PlayerEngineKind kind;

    public EngineChoiceAction(PlayerEngineSelection playerEngineSelection, PlayerEngineKind playerEngineKind) {
        this.selection = playerEngineSelection;
        this.kind = playerEngineKind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        selection.choose(kind);
        return Unit.INSTANCE;
    }
}
