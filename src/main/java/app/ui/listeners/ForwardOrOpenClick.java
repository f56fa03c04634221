/*
 * Click listener that switches on kind. Kind 0 forwards the click to the HMToolbar target's
 * navigationClickListener, read at click time so that a listener set later is used. Other kinds
 * open a fixed link through the SettingsFragment target.
 */
package app.ui.listeners;

import android.view.View;

import com.melrelio.app.ui.common.HMToolbar;
import com.melrelio.app.ui.home.settings.SettingsFragment;

public final class ForwardOrOpenClick implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public ForwardOrOpenClick(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   public final void onClick(View view) {
      Object target = this.target;
      switch (this.kind) {
         case 0: {
             View.OnClickListener listener = ((HMToolbar) target).getNavigationClickListener();
             // With no listener set, the click is dropped.
             if (listener != null) {
                 listener.onClick(view);
             }
            return;
         }
         default:
            ((SettingsFragment)target).openUrl("https://xhslink.cn/o/ExampleLink");
      }
   }
}
