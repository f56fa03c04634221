/*
 * Function2 that renders the captured BasicTextContextMenuProvider's ContextMenu with the stored
 * dismiss callback. It passes a fixed mask of 7 on each call.
 */
package app.compose3;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContextMenuHostLambda implements Function2 {

   public final BasicTextContextMenuProvider contextMenuProvider;

   public final Function0 onDismissRequest;


   /**
    * The changed argument is accepted but not kept. The mask passed to invoke is unboxed and
    * ignored, so neither one alters the call.
    */
   public ContextMenuHostLambda(BasicTextContextMenuProvider contextMenuProvider, Function0 onDismissRequest, int changed) {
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
