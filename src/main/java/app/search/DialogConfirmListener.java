/*
 * Click handler that runs a confirm callback and then sets two states to false.
 */
package app.search;

import android.content.DialogInterface;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final Function0 onConfirm;
    public final MutableState flagState;
    public final MutableState otherState;

    public DialogConfirmListener(MutableState flagState, MutableState otherState,
                                 Function0 onConfirm) {
        this.onConfirm = onConfirm;
        this.flagState = flagState;
        this.otherState = otherState;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        onConfirm.invoke();
        flagState.setValue(false);
        otherState.setValue(false);
    }
}
