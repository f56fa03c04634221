/*
 * Function2 that draws the held BasicTextContextMenuProvider's ContextMenu, wired to the stored
 * dismiss callback. It sends updateChangedFlags(7) every time it runs.
 */
package app.compose3;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContextMenuHostLambdaCopy implements Function2 {

   public final BasicTextContextMenuProvider contextMenuProvider;

   public final Function0 onDismissRequest;


   /**
    * The int parameter is dropped at construction. Invoke unboxes its own mask and discards it, so
    * the sent mask depends on neither.
    */
   public ContextMenuHostLambdaCopy(BasicTextContextMenuProvider contextMenuProvider, Function0 onDismissRequest, int changed) {
      this.contextMenuProvider = contextMenuProvider;
      this.onDismissRequest = onDismissRequest;
   }

   public final Object invoke(Object composerArg, Object changedArg) {

      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      this.contextMenuProvider.ContextMenu(this.onDismissRequest, composer, RecomposeScopeImplKt.updateChangedFlags(7));
      return Unit.INSTANCE;
   }
}
