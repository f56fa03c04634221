/*
 * Makes the same choice as BranchInvokeAction. It reads the flag through SearchHistory.readFlag at
 * call time and passes the stored text to onTrue when the flag is set, or to onFalse otherwise.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.MutableState;

import app.util.SearchHistory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BranchInvokeAltAction implements Function0 {
   public final Function1 onTrue;
   public final String text;
   public final Function1 onFalse;
   public final MutableState flag;

   public BranchInvokeAltAction(Function1 onTrue, String text, Function1 onFalse, MutableState flag) {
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
      // Unlike BranchInvokeAction, the result is Unit rather than Boolean.TRUE.
      return Unit.INSTANCE;
   }
}
