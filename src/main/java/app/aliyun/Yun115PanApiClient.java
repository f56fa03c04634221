/*
 * Holds two unrelated helpers. One updates a Compose layout node's measure policy and composition
 * locals, the other writes an int followed by a long to a Parcel.
 */
package app.aliyun;

import android.os.Parcel;

import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class Yun115PanApiClient {
    public static Function2 setNodeProperties(Composer composerImpl, RowMeasurePolicy rowMeasurePolicy, Composer composerImpl2, PersistentCompositionLocalMap persistentCompositionLocalMap) {
        // Each value is stored and applied only while inserting or when it differs from the
        // remembered one, which avoids repeated updates to the node across recompositions.
        if (composerImpl.getInserting() || !java.util.Objects.equals(composerImpl.rememberedValue(), rowMeasurePolicy)) { composerImpl.updateRememberedValue(rowMeasurePolicy); composerImpl.apply(rowMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
        if (composerImpl2.getInserting() || !java.util.Objects.equals(composerImpl2.rememberedValue(), persistentCompositionLocalMap)) { composerImpl2.updateRememberedValue(persistentCompositionLocalMap); composerImpl2.apply(persistentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
        // The caller receives the composite-key-hash setter so it can apply that property after
        // these two.
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }

    /**
     * The reader must take the int and then the long in the same order; a null value throws when
     * it is unboxed.
     */
    public static void writeIntAndLong(Parcel parcel, int header, Long value) {
        parcel.writeInt(header);
        parcel.writeLong(value.longValue());
    }
}
