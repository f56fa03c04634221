/*
 * Prepares the SQL on the given connection, binds the arguments, checks that the result has all
 * six section columns, and then maps only the first row into a LibrarySectionEntity. The statement
 * is closed in every case, including when binding, column lookup or reading throws.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.model.LibrarySectionEntity;
import kotlin.jvm.functions.Function1;

/**
 * Reads the first library_sections row that a SELECT over that table returns, binding the text
 * arguments to its placeholders in order; null when no row matches.
 */
public final class SectionRowQuery implements Function1 {
    public final String sql;
    public final String[] args;

    public SectionRowQuery(String sql, String... args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public final Object invoke(Object o) {
        SQLiteConnection connection = (SQLiteConnection) o;
        SQLiteStatement statement = connection.prepare(this.sql);
        try {
            // Placeholders are numbered from 1, so args[0] binds ?1. A query with args ("s1")
            // binds "s1" to its only placeholder.
            for (int i = 0; i < this.args.length; i++) {
                if (this.args[i] == null) {
                    statement.bindNull(i + 1);
                } else {
                    statement.bindText(i + 1, this.args[i]);
                }
            }
            // Indexes are looked up before stepping, so a SELECT that lacks any of these six
            // columns throws even when no row would match.
            int idIndex = StatementUtils.getColumnIndexOrThrow(statement, "id");
            int nameIndex = StatementUtils.getColumnIndexOrThrow(statement, "name");
            int mediaTypeIndex = StatementUtils.getColumnIndexOrThrow(statement, "media_type");
            int orderIndexIndex = StatementUtils.getColumnIndexOrThrow(statement, "order_index");
            int createdAtIndex = StatementUtils.getColumnIndexOrThrow(statement, "created_at");
            int updatedAtIndex = StatementUtils.getColumnIndexOrThrow(statement, "updated_at");
            if (!statement.step()) {
                return null;
            }
            // Text and date columns turn SQL NULL into null. order_index is read as a long and
            // narrowed to int, so a value beyond int range wraps.
            return new LibrarySectionEntity(
                    statement.isNull(idIndex) ? null : statement.getText(idIndex),
                    statement.isNull(nameIndex) ? null : statement.getText(nameIndex),
                    statement.isNull(mediaTypeIndex) ? null : statement.getText(mediaTypeIndex),
                    (int) statement.getLong(orderIndexIndex),
                    DateConverter.fromTimestamp(statement.isNull(createdAtIndex) ? null : statement.getLong(createdAtIndex)),
                    DateConverter.fromTimestamp(statement.isNull(updatedAtIndex) ? null : statement.getLong(updatedAtIndex)));
        } finally {
            statement.close();
        }
    }
}
