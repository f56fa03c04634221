/*
 * Dispatches a click to one of three actions chosen by mode, each casting target to the type that
 * action needs.
 */
package app.search;

import android.view.View;

import com.melrelio.app.ui.home.search.SearchFragment;
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity;

import kotlin.jvm.functions.Function0;

public final class MultiClickListener implements View.OnClickListener {
   public final int mode;
   public final Object target;

   public MultiClickListener(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      // Mode 0 clears and refocuses a SearchFragment's field, mode 1 runs a Function0, and any
      // other mode toggles password visibility on a SolleTorActivity. A target of the wrong type
      // for its mode throws ClassCastException.
      switch(this.mode) {
         case 0:
            ((SearchFragment)this.target).setSearchText("");
            ((SearchFragment)this.target).focusSearchField();
            break;
         case 1:
            ((Function0)this.target).invoke();
            break;
         default:
            int initMarker = SolleTorActivity.DEFAULT_INDEX;
            SolleTorActivity activity = (SolleTorActivity)this.target;
            // Flips the password-visible flag, then redraws the field from it.
            activity.getViewModel().setPasswordVisible(!activity.getViewModel().getPasswordVisible());
            activity.updatePasswordVisibility();
      }
   }
}
