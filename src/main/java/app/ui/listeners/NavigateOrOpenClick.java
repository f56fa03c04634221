/*
 * One click listener class serves two targets, chosen by kind. Kind 0 treats target as an
 * HMToolbar and performs a back press through its hosting activity. Any other kind treats target
 * as a SettingsFragment and opens a fixed link. The cast depends on kind, so a mismatched pair
 * fails with a ClassCastException on click.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import com.melrelio.app.ui.common.HMToolbar;
import com.melrelio.app.ui.home.settings.SettingsFragment;

public final class NavigateOrOpenClick implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public NavigateOrOpenClick(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
           case 0: {
               Context context = ((HMToolbar) target).getContext();
               // Stays null if the context chain ends without a ComponentActivity, and then the
               // click does nothing.
               ComponentActivity activity = null;
               // Walk the context wrappers up to the hosting activity.
               while (context instanceof ContextWrapper) {
                   // The activity check sits inside the loop because ComponentActivity is itself a
                   // ContextWrapper; once the loop exits, the context can no longer be one.
                   if (context instanceof ComponentActivity) {
                       activity = (ComponentActivity) context;
                       break;
                   }
                   context = ((ContextWrapper) context).getBaseContext();
               }
               if (activity != null) {
                   OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                   if (dispatcher != null) {
                       // Going through the dispatcher lets registered back callbacks run before
                       // the default back behaviour.
                       dispatcher.onBackPressed();
                   }
               }
               return;
           }
         default:
            ((SettingsFragment)target).openUrl("https://t.me/+ExampleInvite");
      }
   }
}
