/*
 * Helper for building a Compose layout node. It writes the column measure policy and the resolved
 * composition locals through Updater, then returns the setter that the caller uses to apply the
 * composite key hash.
 */
package compose.menu;

import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeUpdater {
    // Applies the measure policy and composition locals to the node and hands back the key-hash setter.
    public static Function2 applyMeasurePolicyAndLocals(Composer composer, ColumnMeasurePolicy measurePolicy, Composer localsComposer,
            PersistentCompositionLocalMap localMap) {
        // Each write goes through the composer passed with it, so the policy and the locals may be
        // applied through two different composers.
        Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        Updater.set_impl(localsComposer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }
}
