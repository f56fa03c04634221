/*
 * A click handler for a dialog button that runs onConfirm and then sets both stored states to
 * false, without checking which button was pressed.
 */
package app.mediaserver.ui;

import android.content.DialogInterface;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final Function0 onConfirm;
   public final MutableState showState;
   public final MutableState dismissState;

   public DialogClickListener(MutableState showState, MutableState dismissState, Function0 onConfirm) {
      super();
      this.onConfirm = onConfirm;
      this.showState = showState;
      this.dismissState = dismissState;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // onConfirm runs before the states are cleared, so if it throws, both states keep their
      // current values.
      this.onConfirm.invoke();
      this.showState.setValue(false);
      this.dismissState.setValue(false);
   }
}
