/*
 * Function that shows a confirmation dialog on the owner's activity, with its title, message and
 * button texts taken from resources. The negative button has no listener, so it only closes the
 * dialog. The positive button runs a ConfirmClick that carries owner and payload. Unit is returned
 * to fit a Kotlin no-result function.
 */
package app.media.detail;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowConfirmDialog implements Function0 {
   public final DetailController owner;
   public final String payload;

   public ShowConfirmDialog(DetailController owner, String payload) {
      super();
      this.owner = owner;
      this.payload = payload;
   }

   public final Object invoke() {
      DetailController owner = this.owner;
      AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
      builder.setTitle(owner.activity.getString(2131886454));
      builder.setMessage(owner.activity.getString(2131886453));
      builder.setNegativeButton(17039360, (DialogInterface.OnClickListener)null);
      builder.setPositiveButton(2131886430, new ConfirmClick(owner, this.payload));
      builder.show();
      return Unit.INSTANCE;
   }
}
