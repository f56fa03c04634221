/*
 * Action that copies an AppearanceState with only its third field replaced by the captured text,
 * then hands the copy to the update callback.
 */
package app.mediasource.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.data.model.AppearanceState;

public final class UpdateTextAction implements Function0 {
    public final Function1 onUpdate;
    public final AppearanceState baseState;
    public final String text;

    public UpdateTextAction(Function1 onUpdate, AppearanceState appearanceState, String text) {
        this.onUpdate = onUpdate;
        this.baseState = appearanceState;
        this.text = text;
    }

@Override
    public final Object invoke() {
        // Every other argument is read back from baseState, so the copy keeps kind, note, color,
        // image and tint exactly as they were.
        this.onUpdate.invoke(this.baseState.copy(this.baseState.getKind(), this.baseState.getNote(), this.text, this.baseState.getColor(), this.baseState.getImage(), this.baseState.getTint()));
        return Unit.INSTANCE;
    }
}
