/*
 * Function0 that returns a constant: Boolean true for kind 0 and Unit for any other kind. It keeps
 * no state beyond kind.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConstantResultAction implements Function0 {
    public final int kind;

    public ConstantResultAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = ControlsOverlay.$stable;
                return true;
            default:
                return Unit.INSTANCE;
        }
    }
}
