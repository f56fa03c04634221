/*
 * Replays a ProvideBasicTextContextMenu call as a two-argument composable lambda. The modifier,
 * the composition local, two composable lambdas and the original changed flags are captured at
 * construction. They are passed on unchanged together with the composer supplied at invoke time.
 */
package app.ui.lambdas;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProvideContextMenuContent implements Function2 {
    public final Modifier modifier;
    public final DynamicProvidableCompositionLocal compositionLocal;
    public final ComposableLambdaImpl firstLambda;
    public final ComposableLambdaImpl secondLambda;
    public final int changedFlags;

    public ProvideContextMenuContent(Modifier modifier, DynamicProvidableCompositionLocal compositionLocal, ComposableLambdaImpl contentLambda, ComposableLambdaImpl menuProviderLambda, int changedFlags) {
        this.modifier = modifier;
        this.compositionLocal = compositionLocal;
        // The constructor's contentLambda and menuProviderLambda are kept as firstLambda and
        // secondLambda, and they reach ProvideBasicTextContextMenu in that order.
        this.firstLambda = contentLambda;
        this.secondLambda = menuProviderLambda;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        Composer liveComposer = (Composer) composer;
        ((Integer) flags).intValue();

        // The lowest bit is forced on before updateChangedFlags, so stored flags of 6 become 7 and
        // stored flags of 7 stay 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposableLambdaImpl firstLambda = this.firstLambda;
        ComposableLambdaImpl secondLambda = this.secondLambda;
        BasicTextContextMenuProviderKt.ProvideBasicTextContextMenu(modifier, compositionLocal, firstLambda, secondLambda, liveComposer, changedFlags);
        return Unit.INSTANCE;
    }
}
