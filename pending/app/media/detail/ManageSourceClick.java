/*
 * Click listener that closes the bottom sheet, then opens the source management screen using the
 * intent ManageIntentFactory builds for the detail activity.
 */
package app.media.detail;

import android.content.Intent;
import android.view.View;

import app.ui.composables.ManageIntentFactory;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melrelio.app.ui.detail.MediaDetailActivity;
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

public final class ManageSourceClick implements View.OnClickListener {
   public final BottomSheetDialog sheet;
   public final MediaDetailActivity activity;

   public ManageSourceClick(BottomSheetDialog sheet, MediaDetailActivity activity) {
      super();
      this.sheet = sheet;
      this.activity = activity;
   }

   public final void onClick(View view) {
      int stability = MediaDetailActivity.stability;
      // The sheet is dismissed before the new screen starts, so it is not still showing when the
      // user returns.
      this.sheet.dismiss();
      int manageStability = MediaSourceManageActivity.stability;
      MediaDetailActivity activity = this.activity;
      Intent intent = ManageIntentFactory.createIntent(activity);
      activity.startActivity(intent);
   }
}
