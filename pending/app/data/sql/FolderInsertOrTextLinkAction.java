/*
 * Runs one of two actions chosen by kind. Kind 0 inserts one LibraryScanFolder through the target
 * CatalogAuthConfig's libraryScanFolderInsertAdapter on the connection passed to invoke and
 * returns Unit. Any other kind runs inside a DisposableEffect and returns what TextLinkScope.c
 * gives for the target scope and the stored Function1.
 */
package app.data.sql;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.sqlite.SQLiteConnection;

import app.data.entity.LibraryScanFolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FolderInsertOrTextLinkAction implements Function1 {
    // Selects which of the merged actions runs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public FolderInsertOrTextLinkAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection connection = (SQLiteConnection) obj;
                ((LibraryScanFolderInsertAdapter) ((CatalogAuthConfig) this.target).libraryScanFolderInsertAdapter).insert(connection, (LibraryScanFolder) this.argument);
                return Unit.INSTANCE;
            default:
                DisposableEffectScope scope = (DisposableEffectScope) obj;
                return TextLinkScope.c((TextLinkScope) this.target, (Function1) this.argument);
        }
    }
}
