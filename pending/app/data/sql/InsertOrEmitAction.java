/*
 * Runs one of two actions chosen by kind. Kind 0 treats its input as a database connection and
 * inserts the stored List through the target ScanJobDao's scanJobInsertAdapter. Any other kind
 * tries to emit the stored Interaction on the target MutableInteractionSource. Both branches
 * return Unit.
 */
package app.data.sql;

import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InsertOrEmitAction implements Function1 {
    // Selects which of the merged actions runs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public InsertOrEmitAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection connection = (SQLiteConnection) obj;
                ((ScanJobDao) this.target).scanJobInsertAdapter.insert(connection, (List) this.argument);
                return Unit.INSTANCE;
            default:
                Throwable throwable = (Throwable) obj;
                ((MutableInteractionSource) this.target).tryEmit((Interaction) this.argument);
                return Unit.INSTANCE;
        }
    }
}
