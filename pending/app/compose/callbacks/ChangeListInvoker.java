/*
 * Each invocation passes the composer, change list and slot reader captured at construction to
 * Composer.d, with null as the last argument.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.SlotReader;
import androidx.compose.runtime.changelist.ChangeList;

import kotlin.jvm.functions.Function0;

/**
 * Отложенный вызов {@code Composer.d} для списка изменений и {@link SlotReader}.
 */
public final class ChangeListInvoker implements Function0<Object> {
    public final Composer composer;
    public final ChangeList changes;
    public final SlotReader slotReader;

    /**
     * The state reference is accepted but never stored, so it plays no part when invoke runs.
     */
    public ChangeListInvoker(Composer composer, ChangeList changes,
                              SlotReader slotReader, MovableContentStateReference state) {
        this.composer = composer;
        this.changes = changes;
        this.slotReader = slotReader;
    }

    @Override
    public Object invoke() {
        return Composer.d(composer, changes, slotReader, null);
    }
}
