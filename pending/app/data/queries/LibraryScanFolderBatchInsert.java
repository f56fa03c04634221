/*
 * Callback that runs with a database connection, writes the one folder record captured at
 * construction through the database's callback adapter, and returns Unit.
 */
package app.data.queries;

import androidx.sqlite.SQLiteConnection;

import app.data.models.LibraryScanFolderRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LibraryScanFolderBatchInsert implements Function1 {
    public final ItemViewHolder database;
    /**
     * Fixed at construction, so each invoke writes this same record.
     */
    public final LibraryScanFolderRecord folder;

    public LibraryScanFolderBatchInsert(ItemViewHolder database, LibraryScanFolderRecord folder) {
        this.database = database;
        this.folder = folder;
    }

    @Override
    public final Object invoke(Object _connection) {
        // Writes the single captured folder through database.callback. The cast throws
        // ClassCastException unless callback holds a LibraryScanFolderInsertAdapter.
        SQLiteConnection db = (SQLiteConnection)_connection;
        ((LibraryScanFolderInsertAdapter)this.database.callback).insert(db, this.folder);
        // Function1 must return an Object, so Unit is returned; nothing from the insert is passed
        // back.
        return Unit.INSTANCE;
    }
}
