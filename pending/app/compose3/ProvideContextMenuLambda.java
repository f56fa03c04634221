/*
 * Restart block for ProvideBasicTextContextMenu. It keeps the modifier, the composition local,
 * both content lambdas and a changed mask. When Compose re-invokes it with a Composer, it calls
 * ProvideBasicTextContextMenu again with those same captured arguments.
 */
package app.compose3;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProvideContextMenuLambda implements Function2 {
   public final Modifier modifier;
   public final ComposableLambdaImpl content;
   public final ComposableLambdaImpl contextMenuContent;
   public final DynamicProvidableCompositionLocal localProvider;
   /**
    * The changed mask from the first call. It is replayed in place of the mask handed to invoke.
    */
   public final int flags;


   public ProvideContextMenuLambda(Modifier modifier, DynamicProvidableCompositionLocal localProvider, ComposableLambdaImpl content, ComposableLambdaImpl contextMenuContent, int flags) {
      this.modifier = modifier;
      this.localProvider = localProvider;
      this.content = content;
      this.contextMenuContent = contextMenuContent;
      this.flags = flags;
   }

   public final Object invoke(Object composerArg, Object changedArg) {

      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      // OR-ing in 1 sets the lowest bit of the mask, the bit the skippable lambdas here pass to
      // shouldExecute, so a stored 4 becomes 5.
      BasicTextContextMenuProviderKt.ProvideBasicTextContextMenu(this.modifier, this.localProvider, this.content, this.contextMenuContent, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
      return Unit.INSTANCE;
   }
}
