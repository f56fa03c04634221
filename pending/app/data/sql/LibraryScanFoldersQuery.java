/*
 * Runs one of two actions chosen by kind. Kind 0 loads every library_scan_folders row for the job
 * id held in argument, using the connection passed to invoke, and maps each row to a
 * LibraryScanFolder. It returns them as an ArrayList in work-priority order. Any other kind
 * forwards target, the stored AnnotatedString.Range and the incoming ReusableGraphicsLayerScope to
 * TextLinkScope.b and returns its result.
 */
package app.data.sql;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope;
import androidx.compose.ui.text.AnnotatedString;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.data.access.DateConverter;
import app.data.entity.LibraryScanFolder;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class LibraryScanFoldersQuery implements Function1 {
    // Selects which of the merged actions runs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public LibraryScanFoldersQuery(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection connection = (SQLiteConnection) obj;
                Object dateConverter = ((CatalogAuthConfig) this.target).dateConverter;
                // Rows are ordered by status rank first: RUNNING is 0, PENDING is 1, FAILED is 2,
                // and anything else, including NULL, is 3. Within a rank, shallower depth comes
                // first, then the larger updated_at value. For example, RUNNING at depth 2
                // precedes PENDING at depth 0. The WHEN comparisons are case-sensitive, so a
                // status of "running" ranks 3.
                SQLiteStatement statement = connection.prepare("\n        SELECT * FROM library_scan_folders\n        WHERE job_id = ?\n        ORDER BY \n            CASE status\n                WHEN 'RUNNING' THEN 0\n                WHEN 'PENDING' THEN 1\n                WHEN 'FAILED' THEN 2\n                ELSE 3\n            END,\n            depth ASC,\n            updated_at DESC\n        ");
                try {
                    String jobId = (String) this.argument;
                    // A null job id binds NULL, which equals nothing, so the result is an empty
                    // list.
                    if (jobId == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, jobId);
                    }
                    // Column positions are looked up by name once before the loop.
                    // getColumnIndexOrThrow throws if a column is missing, so a schema mismatch
                    // fails before any row is read.
                    int recordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_id");
                    int jobIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "job_id");
                    int folderIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder_id");
                    int folderPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder_path");
                    int sourceTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_type");
                    int sourceIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_id");
                    int parentFolderIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parent_folder_id");
                    int depthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "depth");
                    int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                    int lastErrorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_error");
                    int enqueuedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "enqueued_at");
                    int updatedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
                    int completedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed_at");
                    // With no matching rows, this empty list is returned rather than null.
                    ArrayList folders = new ArrayList();
                    // step returns true while another row is available and false once the result
                    // is exhausted.
                    while (statement.step()) {
                        // Text and date columns are null-checked first, so SQL NULL becomes a null
                        // field. A date column is boxed to Long only when present, then converted
                        // with DateConverter.fromTimestamp. depth is read as a long and narrowed to int
                        // without a null check. Constructor arguments follow the same column order
                        // the insert adapter writes.
                        folders.add(new LibraryScanFolder(statement.isNull(recordIdIndex) ? null : statement.getText(recordIdIndex), statement.isNull(jobIdIndex) ? null : statement.getText(jobIdIndex), statement.isNull(folderIdIndex) ? null : statement.getText(folderIdIndex), statement.isNull(folderPathIndex) ? null : statement.getText(folderPathIndex), statement.isNull(sourceTypeIndex) ? null : statement.getText(sourceTypeIndex), statement.isNull(sourceIdIndex) ? null : statement.getText(sourceIdIndex), statement.isNull(parentFolderIdIndex) ? null : statement.getText(parentFolderIdIndex), (int) statement.getLong(depthIndex), statement.isNull(statusIndex) ? null : statement.getText(statusIndex), statement.isNull(lastErrorIndex) ? null : statement.getText(lastErrorIndex), DateConverter.fromTimestamp(statement.isNull(enqueuedAtIndex) ? null : Long.valueOf(statement.getLong(enqueuedAtIndex))), DateConverter.fromTimestamp(statement.isNull(updatedAtIndex) ? null : Long.valueOf(statement.getLong(updatedAtIndex))), DateConverter.fromTimestamp(statement.isNull(completedAtIndex) ? null : Long.valueOf(statement.getLong(completedAtIndex)))));
                    }
                    return folders;
                } finally {
                    // Closing in finally releases the statement even if a row fails to map partway
                    // through the loop.
                    statement.close();
                }
            default:
                return TextLinkScope.b((TextLinkScope) this.target, (AnnotatedString.Range) this.argument, (ReusableGraphicsLayerScope) obj);
        }
    }
}
