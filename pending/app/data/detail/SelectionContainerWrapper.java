/*
 * Captures the arguments of one SelectionContainer call, the modifier included, so the composer
 * can run that call again later. Each invoke passes the same stored modifier, selection, callback
 * and content, with only the flags adjusted.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-runs SelectionContainer with the captured selection, change callback and
 * content.
 */
public final class SelectionContainerWrapper implements Function2 {
    public final Modifier modifier;
    public final Selection selection;
    public final Function1 onSelectionChange;
    public final ComposableLambdaImpl content;
    /**
     * Changed bits from the first call. invoke only reads them, so every re-run starts from the
     * same captured value.
     */
    public final int changedFlags;

    public SelectionContainerWrapper(Modifier modifier, Selection selection, Function1 onSelectionChange, ComposableLambdaImpl content, int changedFlags) {
        this.modifier = modifier;
        this.selection = selection;
        this.onSelectionChange = onSelectionChange;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument must be a Composer, or this cast throws a ClassCastException.
        Composer impl = (Composer) composer;
        ((Integer) changed).getClass();
        // Bit 0 is set on the captured flags before they are passed on. The composer's changed
        // argument is not used.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Modifier mod = this.modifier;
        ComposableLambdaImpl content = this.content;
        SelectionContainerKt.SelectionContainer(mod, this.selection, this.onSelectionChange, content, impl, updateChangedFlags);
        // Unit is returned because the restart callback has no result of its own.
        return Unit.INSTANCE;
    }
}
