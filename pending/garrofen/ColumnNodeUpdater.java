/*
 * Writes a column measure policy and resolved composition locals into the node being composed,
 * returns the composite-key-hash setter, and writes an int plus Boolean flag to a Parcel.
 */
package garrofen;

import android.os.Parcel;

import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ColumnNodeUpdater {

    public static Function2 applyColumnNodeUpdates(Composer composerImpl, ColumnMeasurePolicy columnMeasurePolicy, Composer composerImpl2, PersistentCompositionLocalMap persistentCompositionLocalMap) {
        Updater.set_impl(composerImpl, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        Updater.set_impl(composerImpl2, persistentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
        // The setter is returned rather than applied, so setting the key hash is left to the
        // caller.
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }

    public static void writeBooleanValue(Parcel parcel, int i, Boolean bool) {
        parcel.writeInt(i);
        // The Boolean is written as 1 or 0 after i, so readers take two ints, and a null Boolean
        // throws on unboxing.
        parcel.writeInt(bool.booleanValue() ? 1 : 0);
    }
}
