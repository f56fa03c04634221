/*
 * Sets up a layout node during composition. It applies the column measure policy through one
 * composer and the resolved composition locals through another. It then returns the
 * composite-key-hash setter without applying it.
 */
package app.ui.menu;

import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeSetter {
    public static Function2 setContent(Composer composer, ColumnMeasurePolicy measurePolicy, Composer localsComposer, PersistentCompositionLocalMap persistentCompositionLocalMap) {
        Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        Updater.set_impl(localsComposer, persistentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
        // Returned rather than applied, so the caller still has to apply it to finish setting up
        // the node.
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }
}
