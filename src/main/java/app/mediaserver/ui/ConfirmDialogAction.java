/*
 * Shows a Material confirmation dialog built from the stored context, title and button labels.
 * Only the positive button gets a DialogClickListener, which runs onConfirm and then sets both
 * stored states to false. The negative button has no listener, so it only closes the dialog and
 * leaves the states as they were. Each call builds and shows a new dialog.
 */
package app.mediaserver.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmDialogAction implements Function0 {
   public final Context context;
   public final String title;
   public final String positiveText;
   public final String negativeText;
   public final Function0 onConfirm;
   public final MutableState showState;
   public final MutableState dismissState;

   public ConfirmDialogAction(Context context, String title, String positiveText, String negativeText, Function0 onConfirm, MutableState showState, MutableState dismissState) {
      super();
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
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context);
      builder.setTitle(this.title);
      DialogClickListener listener = new DialogClickListener(this.showState, this.dismissState, this.onConfirm);
      builder.setPositiveButton(this.positiveText, listener);
      // The cast selects the CharSequence overload of setNegativeButton.
      builder.setNegativeButton((CharSequence)this.negativeText, null);
      builder.show();
      return Unit.INSTANCE;
   }
}
