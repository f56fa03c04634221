/*
 * Reads the enum entry at a given position, so an out-of-range position fails inside
 * EnumEntries.get. The index may be any Number and is truncated to int.
 */
package app.ui.callbacks2;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function1;

public final class EnumEntryProbe implements Function1 {
    public final EnumEntries entries;

    public EnumEntryProbe(EnumEntries entries) {
        this.entries = entries;
    }

    @Override
    public final Object invoke(Object index) {
        // Only touches the entry; the result is always null.
        this.entries.get(((Number) index).intValue());
        return null;
    }
}
