/*
 * Shows a Material confirmation dialog with the captured title and button labels each time it is
 * invoked. The positive button runs onConfirm and then clears both captured states through
 * DialogConfirmListener, while the negative button has no listener.
 */
package app.search;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlertDialogAction implements Function0 {

    public final Context context;
    public final String title;
    public final String positiveText;
    public final String negativeText;
    public final Function0 onConfirm;
    public final MutableState showState;
    public final MutableState dismissState;

    public AlertDialogAction(Context context, String title, String positiveText,
                             String negativeText, Function0 onConfirm, MutableState showState,
                             MutableState dismissState) {
        this.context = context;
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.onConfirm = onConfirm;
        this.showState = showState;
        this.dismissState = dismissState;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        MaterialAlertDialogBuilder materialAlertDialogBuilder =
                new MaterialAlertDialogBuilder(context, 0);
        materialAlertDialogBuilder.setTitle(this.title);
        // The states go in showState, dismissState order to match the listener's constructor,
        // which takes onConfirm last.
        DialogConfirmListener dialogConfirmListener =
                new DialogConfirmListener(showState, dismissState, onConfirm);
        materialAlertDialogBuilder.setPositiveButton(positiveText, dialogConfirmListener);
        // With a null listener the button still closes the dialog, but it runs no code and leaves
        // both states unchanged.
        materialAlertDialogBuilder.setNegativeButton(negativeText, null);
        materialAlertDialogBuilder.show();
        return Unit.INSTANCE;
    }
}
