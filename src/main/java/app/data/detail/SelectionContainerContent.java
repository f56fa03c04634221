/*
 * Restart lambda that Compose calls to re-run SelectionContainer with the captured modifier and
 * composable content.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectionContainerContent implements Function2 {
    public final Modifier.Companion modifier;
    public final ComposableLambdaImpl content;

    public SelectionContainerContent(Modifier.Companion modifier, ComposableLambdaImpl content, int flags) {
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer impl = (Composer) composer;
        ((Integer) changed).getClass();
        // The changed mask is rebuilt from the fixed value 49 rather than from a captured mask.
        // The default mask passed is 0, so no parameter is treated as defaulted.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        ComposableLambdaImpl composableContent = this.content;
        SelectionContainerKt.SelectionContainer(this.modifier, (kotlin.jvm.functions.Function2) composableContent, impl, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
