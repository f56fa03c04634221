/*
 * Function1 with two modes chosen by kind. Kind 0 turns an EditCommand into a one-line description
 * for a listing of edit commands, marking the command held in thisRef. Any other kind runs a
 * single-row library section lookup on the SQLiteConnection it is given, with thisRef as the DAO
 * holder and extra as the section id. thisRef and extra must suit the kind, since each branch
 * casts them.
 */
package app.input;

import app.library.dao.MediaLibraryDaos;
import app.data.access.DateConverter;
import app.aliyun.StatementUtils;
import app.model.LibrarySectionEntity;
import app.nullcheck.StringBuilders;

import androidx.compose.ui.text.input.CommitTextCommand;
import androidx.compose.ui.text.input.DeleteAllCommand;
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand;
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand;
import androidx.compose.ui.text.input.EditCommand;
import androidx.compose.ui.text.input.EditProcessor;
import androidx.compose.ui.text.input.FinishComposingTextCommand;
import androidx.compose.ui.text.input.SetComposingRegionCommand;
import androidx.compose.ui.text.input.SetComposingTextCommand;
import androidx.compose.ui.text.input.SetSelectionCommand;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Date;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class CommandDescriber implements Function1 {
    public final int kind;
    public final Object thisRef;
    public final Object extra;

    public CommandDescriber(int kind, Object thisRef, Object extra) {
        this.kind = kind;
        this.thisRef = thisRef;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                EditCommand command = (EditCommand) input;
                // Reference equality picks the prefix: the marked command gets " > " and every
                // other gets three spaces, so descriptions line up; the marked CommitTextCommand
                // with text hello and cursor 1 yields " > CommitTextCommand(text.length=5,
                // newCursorPosition=1)".
                StringBuilder sb = StringBuilders.newBuilderWith((EditCommand) this.thisRef == command ? " > " : "   ");
                ((EditProcessor) this.extra).getClass();
                String commandToText;
                if (command instanceof CommitTextCommand) {
                    // Text commands report only the text length, not its content.
                    commandToText = "CommitTextCommand(text.length=" + ((CommitTextCommand)command).getText().length() + ", newCursorPosition=" + ((CommitTextCommand)command).getNewCursorPosition() + ")";
                } else if (command instanceof SetComposingTextCommand) {
                    commandToText = "SetComposingTextCommand(text.length=" + ((SetComposingTextCommand)command).getText().length() + ", newCursorPosition=" + ((SetComposingTextCommand)command).getNewCursorPosition() + ")";
                } else if (command instanceof SetComposingRegionCommand) {
                    // These known commands rely on their own toString.
                    commandToText = ((SetComposingRegionCommand)command).toString();
                } else if (command instanceof DeleteSurroundingTextCommand) {
                    commandToText = ((DeleteSurroundingTextCommand)command).toString();
                } else if (command instanceof DeleteSurroundingTextInCodePointsCommand) {
                    commandToText = ((DeleteSurroundingTextInCodePointsCommand)command).toString();
                } else if (command instanceof SetSelectionCommand) {
                    commandToText = ((SetSelectionCommand)command).toString();
                } else if (command instanceof FinishComposingTextCommand) {
                    ((FinishComposingTextCommand)command).getClass();
                    commandToText = "FinishComposingTextCommand()";
                } else if (command instanceof DeleteAllCommand) {
                    ((DeleteAllCommand)command).getClass();
                    commandToText = "DeleteAllCommand()";
                } else {
                    // Anything else is named by its Kotlin simple name, falling back to {anonymous
                    // EditCommand} when that name is null.
                    String className = Reflection.getOrCreateKotlinClass(command.getClass()).getSimpleName();
                    commandToText = "Unknown EditCommand: " + (className != null ? className : "{anonymous EditCommand}");
                }
                return sb.append(commandToText).toString();
            default:
                SQLiteConnection connection = (SQLiteConnection) input;
                DateConverter converters = ((MediaLibraryDaos) thisRef).converters;
                // LIMIT 1 caps the result at one row, and the id is bound to parameter 1, the
                // first placeholder.
                SQLiteStatement statement = connection.prepare("SELECT * FROM library_sections WHERE id = ? LIMIT 1");
                String sectionId = (String) extra;
                try {
                    // A null id binds SQL NULL; since id = NULL is never true, that lookup finds
                    // no row and returns null.
                    if (sectionId == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, sectionId);
                    }
                    // Column positions are resolved by name once, before stepping, so the row read
                    // below does not depend on the column order of SELECT *.
                    int id = StatementUtils.getColumnIndexOrThrow(statement, "id");
                    int sectionName = StatementUtils.getColumnIndexOrThrow(statement, "name");
                    int mediaType = StatementUtils.getColumnIndexOrThrow(statement, "media_type");
                    int orderIndex = StatementUtils.getColumnIndexOrThrow(statement, "order_index");
                    int createdAt = StatementUtils.getColumnIndexOrThrow(statement, "created_at");
                    int updatedAt = StatementUtils.getColumnIndexOrThrow(statement, "updated_at");
                    LibrarySectionEntity result = null;
                    // step() is false when no row matched, which leaves result null.
                    if (statement.step()) {
                        String sectionId2 = statement.isNull(id) ? null : statement.getText(id);
                        String name = statement.isNull(sectionName) ? null : statement.getText(sectionName);
                        String mediaTypeValue = statement.isNull(mediaType) ? null : statement.getText(mediaType);
                        // order_index is read without a null check and narrowed to int, so a
                        // stored 4294967297 becomes 1.
                        int orderIndexVal = (int) statement.getLong(orderIndex);
                        // Null timestamps reach DateConverter.fromTimestamp as null instead of
                        // being read as numbers.
                        Date createdDate = DateConverter.fromTimestamp(statement.isNull(createdAt) ? null : statement.getLong(createdAt));
                        Date updatedDate = DateConverter.fromTimestamp(statement.isNull(updatedAt) ? null : statement.getLong(updatedAt));
                        result = new LibrarySectionEntity(sectionId2, name, mediaTypeValue, orderIndexVal, createdDate, updatedDate);
                    }
                    return result;
                } finally {
                    // Closing in finally releases the statement after a returned row, an empty
                    // result, or an exception from binding or reading.
                    statement.close();
                }
        }
    }
}
