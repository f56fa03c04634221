/*
 * Reports a fixed choice to a ChoiceDialog's onChoice callback and then dismisses that dialog, all
 * in one no-argument action.
 */
package app.settings.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogChoiceAction implements Function0 {
    public final ChoiceDialog dialog;
    public final int choice;

    public DialogChoiceAction(ChoiceDialog choiceDialog, int i) {
        this.dialog = choiceDialog;
        this.choice = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ChoiceDialog choiceDialog = this.dialog;
        choiceDialog.onChoice.invoke(this.choice);
        // Dismissal comes after the callback, so the callback still runs while the dialog is
        // showing.
        choiceDialog.dismiss();
        return Unit.INSTANCE;
    }
}
