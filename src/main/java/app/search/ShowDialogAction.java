/*
 * Builds and shows a confirmation dialog with the captured title and button labels each time it is
 * invoked. The confirm button hands both MutableStates and onConfirm to a DialogConfirmListener;
 * the cancel button has no listener.
 */
package app.search;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowDialogAction implements Function0 {
   public final Context context;
   public final String title;
   public final String confirmText;
   public final String cancelText;
   public final Function0 onConfirm;
   public final MutableState dismissRequested;
   public final MutableState showDialog;

   public ShowDialogAction(
      Context context, String title, String confirmText, String cancelText, Function0 onConfirm, MutableState dismissRequested, MutableState showDialog
   ) {
      this.context = context;
      this.title = title;
      this.confirmText = confirmText;
      this.cancelText = cancelText;
      this.onConfirm = onConfirm;
      this.dismissRequested = dismissRequested;
      this.showDialog = showDialog;
   }

   @Override
   public final Object invoke() {
      // A fresh builder is made on every call, so invoking twice shows two separate dialogs.
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context, 0);
      builder.setTitle(this.title);
      builder.setPositiveButton(this.confirmText, new DialogConfirmListener(this.dismissRequested, this.showDialog, this.onConfirm));
      // With a null listener, the negative button only closes the dialog, and neither MutableState
      // is touched.
      builder.setNegativeButton(this.cancelText, null);
      builder.show();
      return Unit.INSTANCE;
   }
}
