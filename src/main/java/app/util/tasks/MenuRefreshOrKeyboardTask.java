/*
 * Runnable with three actions chosen by kind. 0 rebuilds the Toolbar target's menu, 1 calls the
 * Function0 target, and any other value asks the input method manager to show the soft keyboard
 * for the View target. target must have the type its kind expects.
 */
package app.util.tasks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.functions.Function0;

public final class MenuRefreshOrKeyboardTask implements Runnable {
   public final int kind;
   public final Object target;

   public MenuRefreshOrKeyboardTask(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   public final void run() {
      switch (this.kind) {
         case 0:
            ((Toolbar)this.target).invalidateMenu();
            break;
         case 1:
            ((Function0)this.target).invoke();
            break;
         default:
            Object target = this.target;
            Context context = ((View)target).getContext();
            // "input_method" is the standard key for the InputMethodManager system service, which
            // is why the cast below holds.
            Object service = context.getSystemService("input_method");
            InputMethodManager inputMethodManager = (InputMethodManager)service;
            inputMethodManager.showSoftInput((View)target, 0);
      }
   }
}
