/*
 * Calls one of two string callbacks with the stored text. The flag state is read through
 * SearchHistory.readFlag at call time, so a state change between creation and invocation selects
 * the other callback.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.MutableState;

import app.util.SearchHistory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BranchInvokeAction implements Function0 {
   public final Function1 onTrue;
   public final String text;
   public final Function1 onFalse;
   public final MutableState flag;

   public BranchInvokeAction(Function1 onTrue, String text, Function1 onFalse, MutableState flag) {
      super();
      this.onTrue = onTrue;
      this.text = text;
      this.onFalse = onFalse;
      this.flag = flag;
   }

   @Override
   public final Object invoke() {
      boolean flagSet = SearchHistory.readFlag(this.flag);
      String text = this.text;
      Function1 target;
      if(flagSet) {
         target = this.onTrue;
      } else {
         target = this.onFalse;
      }

      target.invoke(text);
      // Returns Boolean.TRUE rather than Unit, whichever branch ran.
      return Boolean.TRUE;
   }
}
