/*
 * Sends the captured item to one of two callbacks, chosen by the current value of the selected
 * state as read through HistoryScreen.readBoolean, and then reports true.
 */
package app.search;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleSelectionAction implements Function0 {
   public final Function1 onSelectedTrue;
   public final String item;
   public final Function1 onSelectedFalse;
   public final MutableState selected;

   public ToggleSelectionAction(Function1 onSelectedTrue, String item, Function1 onSelectedFalse, MutableState selected) {
      this.onSelectedTrue = onSelectedTrue;
      this.item = item;
      this.onSelectedFalse = onSelectedFalse;
      this.selected = selected;
   }

   /**
    * It only reads selected and never writes it. The returned true is a boxed Boolean, not Unit.
    */
   @Override
   public final Object invoke() {
      if (HistoryScreen.readBoolean(this.selected)) {
         this.onSelectedTrue.invoke(this.item);
      } else {
         this.onSelectedFalse.invoke(this.item);
      }

      return true;
   }
}
