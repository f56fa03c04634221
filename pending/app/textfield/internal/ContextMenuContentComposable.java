/*
 * Holds a selection manager and a content lambda, so that calling invoke with a Composer and a
 * Number calls ContextMenuArea again with them and returns Unit.
 */
package app.textfield.internal;

import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes ContextMenuArea for a SelectionManager with the captured content.
 */
public final class ContextMenuContentComposable implements Function2 {
    public final SelectionManager selectionManager;
    public final ComposableLambdaImpl content;

    /**
     * Both fields are final, so each call to invoke reuses the same manager and content.
     */
    public ContextMenuContentComposable(SelectionManager selectionManager, ComposableLambdaImpl content, int i) {
        this.selectionManager = selectionManager;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer or the cast throws ClassCastException, and the
        // Number's value is read but never passed on.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The changed flags are always the fixed value 49, whatever the caller passes.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        ContextMenu_androidKt.ContextMenuArea(this.selectionManager, this.content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
