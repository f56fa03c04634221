/*
 * Function whose kind selects the effect. Kind 0 sets the activity's pendingState snapshot state
 * to null, which recomposes any composable reading it. Other kinds call refresh(true) on the
 * PanoramaViewModel target. Both branches return Unit to match a Kotlin no-result function, and
 * the target type must match the kind.
 */
package app.media.detail;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import app.feed.PanoramaViewModel;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateOrRefreshFunction implements Function0 {
   public final int kind;
   public final Object target;

   public ClearStateOrRefreshFunction(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   public final Object invoke() {
      Object target = this.target;
      switch (this.kind) {
         case 0: {
            MediaDetailActivity activity = (MediaDetailActivity) target;
             int stability = MediaDetailActivity.stability;
              ((SnapshotMutableStateImpl) activity.pendingState).setValue((Object)null);
            return Unit.INSTANCE;
         }
         default:
            ((PanoramaViewModel)target).refresh(true);
            return Unit.INSTANCE;
      }
   }
}
