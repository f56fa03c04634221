/*
 * Small Compose helpers: one raises a null-check failure, and the other pushes a measure policy
 * and a composition-local map into the node being built, then hands back the next setter.
 */
package R;

import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function2;

public abstract class ComposeNullCheckHelpers {

    /**
     * Returning the exception lets a caller write throw throwNullCheck(msg), so the compiler
     * treats that branch as ending there.
     */
    public static KotlinNothingValueException throwNullCheck(String str) {
        InlineClassHelperKt.throwIllegalStateExceptionForNullCheck(str);
        return new KotlinNothingValueException();
    }

    public static Function2 updateComposeNode(Composer composerImpl, ColumnMeasurePolicy columnMeasurePolicy, Composer composerImpl2, PersistentCompositionLocalMap persistentCompositionLocalMap) {
        // The measure policy goes through the first composer and the locals through the second.
        // The caller must still apply the returned composite-key-hash setter itself.
        Updater.set_impl(composerImpl, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        Updater.set_impl(composerImpl2, persistentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }
}
