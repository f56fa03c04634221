/*
 * Click listener whose kind picks the action. Kind 0 dismisses the BottomSheetDialog target. Any
 * other kind asks the MediaServerContentFragment target's view model to reload. The target is cast
 * only inside its branch, so it must have the type its kind expects.
 */
package app.media.detail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melrelio.app.ui.detail.MediaDetailActivity;
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

public final class SheetOrFragmentClick implements android.view.View.OnClickListener {
   public final int kind;
   public final Object target;

   public SheetOrFragmentClick(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   public final void onClick(View view) {
      Object target = this.target;
      switch (this.kind) {
         case 0: {
             int stability = MediaDetailActivity.stability;
             ((BottomSheetDialog)target).dismiss();
            return;
         }
         default: {
            ((MediaServerContentFragment)target).getViewModel().refresh();
         }
      }
   }
}
