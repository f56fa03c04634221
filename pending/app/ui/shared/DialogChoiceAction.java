/*
 * Reports a chosen index to a ChoiceDialog's onChange callback and then dismisses that dialog.
 */
package app.ui.shared;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogChoiceAction implements Function0 {
    public final ChoiceDialog dialog;
    public final int index;

    public DialogChoiceAction(ChoiceDialog choiceDialog, int i) {
        this.dialog = choiceDialog;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ChoiceDialog choiceDialog = this.dialog;
        // The index is boxed and sent before dismiss, so the callback runs while the dialog is
        // still showing.
        choiceDialog.onChange.invoke(Integer.valueOf(this.index));
        choiceDialog.dismiss();
        return Unit.INSTANCE;
    }
}
