/*
 * Composable restart lambda that merges two bodies, chosen by variant. Variant 0 draws a context
 * menu area for a text field selection manager around the captured content. Every other variant
 * forwards dirty, the composer, the content and a modifier to a platform menu-provider helper and
 * returns that helper's result. The second invoke argument is unboxed and then ignored.
 */
package app.textfield.internal;

import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContextMenuComposable implements Function2 {
    // selects which of the merged lambda bodies runs
    public final int variant;
    /**
     * Typed Object because it holds a TextFieldSelectionManager for variant 0 and a Modifier for
     * every other variant; a mismatch throws ClassCastException at the cast.
     */
    public final Object manager;
    public final ComposableLambdaImpl content;
    public final int dirty;

    public ContextMenuComposable(Object manager, ComposableLambdaImpl content, int dirty, int variant) {
        this.variant = variant;
        this.manager = manager;
        this.content = content;
        this.dirty = dirty;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // ORs bit 1 into the captured flags before remapping them for this restart, so the
                // stored dirty value is not passed through raw.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.dirty | 1);
                ContextMenu_androidKt.ContextMenuArea((TextFieldSelectionManager) this.manager, this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                ComposableLambdaImpl content = this.content;
                // Passes dirty unchanged, without the bit-1 OR used in case 0.
                return PlatformDefaultTextContextMenuProviders_androidKt.a(this.dirty, composer, content, (Modifier) this.manager);
        }
    }
}
