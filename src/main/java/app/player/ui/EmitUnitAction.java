/*
 * Action that pushes a Unit into the selection controller's selectEvents with tryEmit, which does
 * not suspend. Its result is not checked, and a null controller skips the emit.
 */
package app.player.ui;

import app.home.SelectionController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmitUnitAction implements Function0 {
    public final SelectionController emitter;

    public EmitUnitAction(SelectionController emitter) {
        this.emitter = emitter;
    }

    @Override
    public Object invoke() {
        SelectionController emitter = this.emitter;
        if (emitter != null) {
            emitter.selectEvents.tryEmit(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
