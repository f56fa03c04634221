/*
 * Static helpers: one pushes a row measure policy and resolved composition locals into Compose
 * node updaters, and the other writes an int and a boolean to a Parcel.
 */
package app.parcel;

import android.os.Parcel;

import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeUpdaters {
    /**
     * Sets the measure policy through composerImpl and the locals through composerImpl2, then
     * returns the composite-key-hash setter without applying it, so the caller must apply it.
     */
    public static final Function2 setLayoutState(Composer composerImpl, RowMeasurePolicy rowMeasurePolicy, Composer composerImpl2, PersistentCompositionLocalMap persistentCompositionLocalMap) {
        Updater.set_impl(composerImpl, rowMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        Updater.set_impl(composerImpl2, persistentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }
    /**
     * Writes i1 and then 1 or 0 for the flag, so a reader must read two ints in that order; a null
     * value throws on unboxing.
     */
    public static void writeIntBoolean(Parcel parcel, int i1, Boolean value) {
        parcel.writeInt(i1);
        parcel.writeInt(value ? 1 : 0);
    }
}
