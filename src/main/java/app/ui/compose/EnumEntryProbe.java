/*
 * Reads the enum entry at the given index, discards it and returns null. An out-of-range index
 * makes the lookup throw instead.
 */
package app.ui.compose;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function1;

public final class EnumEntryProbe implements Function1 {
    public final EnumEntries entries;

    public EnumEntryProbe(EnumEntries entries) {
        this.entries = entries;
    }

    @Override
    public Object invoke(Object arg1) {
        int index = ((Number) arg1).intValue();
        entries.get(index);
        return null;
    }
}
