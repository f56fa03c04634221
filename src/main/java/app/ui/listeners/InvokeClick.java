/*
 * Adapts a Kotlin no-argument function into a view click listener; the clicked view is ignored and
 * the action runs on every click.
 */
package app.ui.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class InvokeClick implements View.OnClickListener {
   public final Function0 action;

   public InvokeClick(Function0 action) {
      super();
      this.action = action;
   }

   public final void onClick(View view) {
      this.action.invoke();
   }
}
