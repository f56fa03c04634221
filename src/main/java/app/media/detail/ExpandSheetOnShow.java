/*
 * Show listener that moves the bottom sheet's behaviour to the expanded state each time the dialog
 * is shown, so it opens fully rather than in its initial state.
 */
package app.media.detail;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melrelio.app.ui.detail.MediaDetailActivity;

public final class ExpandSheetOnShow implements DialogInterface.OnShowListener {
   public final BottomSheetDialog sheet;

   public ExpandSheetOnShow(BottomSheetDialog sheet) {
      super();
      this.sheet = sheet;
   }

   public final void onShow(DialogInterface dialog) {
      int stability = MediaDetailActivity.stability;
      // 3 is the expanded state of the bottom sheet.
      this.sheet.getBehavior().setState(3);
   }
}
