/*
 * Touch listener that gives a pressed view a slight shrink, restored on release or cancel.
 */
package app.media.detail;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.melrelio.app.ui.detail.MediaDetailActivity;

public final class PressScaleTouch implements View.OnTouchListener {
   public final boolean onTouch(View view, MotionEvent event) {
      int stability = MediaDetailActivity.stability;
      if (!ValueAnimator.areAnimatorsEnabled()) {
         // When animations are turned off system-wide, no scaling is applied.
         return false;
      } else {
         // Shrink slightly on press, restore on release or cancel.
         switch(event.getActionMasked()) {
         case 0:
            view.animate().scaleX(0.97F).scaleY(0.97F).setDuration(110L).start();
            break;
         case 1:
         case 3:
            view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(160L).start();
         }

         // Always returns false, so the event is not consumed and the view's normal click handling
         // still runs. Moves and other actions leave the scale as it is.
         return false;
      }
   }
}
