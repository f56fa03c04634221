/*
 * Click listener that dismisses the given bottom sheet whatever view was clicked, so any button
 * can serve as a close control.
 */
package app.media.detail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissClick implements View.OnClickListener {
   public final BottomSheetDialog sheet;

   public DismissClick(BottomSheetDialog sheet) {
      super();
      this.sheet = sheet;
   }

   public final void onClick(View view) {
      this.sheet.dismiss();
   }
}
