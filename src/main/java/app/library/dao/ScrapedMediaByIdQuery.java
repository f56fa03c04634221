/*
 * Loads at most one scraped_media row by its id and maps it to a ScrapedMediaEntity, or returns
 * null when no such row exists. invoke prepares the query on the given connection, binds the id
 * and resolves the 24 column positions by name. It then steps once and builds the entity from that
 * row. The statement is closed in a finally block on every path, including when mapping throws.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import kotlin.jvm.functions.Function1;
import app.model.ScrapedMediaEntity;
import app.aliyun.StatementUtils;

public final class ScrapedMediaByIdQuery implements Function1 {
    public final ScrapedMediaDao dao;
    public final String id;

    public ScrapedMediaByIdQuery(ScrapedMediaDao scrapedMediaDao, String id) {
        this.dao = scrapedMediaDao;
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        DateConverter dateConverter = this.dao.converters;
        String id = this.id;
        // l is never assigned after this, so it is the null passed for a NULL updated_at.
        Long l = null;
        SQLiteStatement prepared = ((SQLiteConnection) connection).prepare("SELECT * FROM scraped_media WHERE id = ? LIMIT 1");
        try {
            // A null id binds NULL, which no row equals in SQL, so the result is then null.
            if (id == null) {
                prepared.bindNull(1);
            } else {
                prepared.bindText(1, id);
            }
            // Positions come from the result's column names, so reordering the table's columns
            // does not shift the mapping.
            int indexOfStatement = StatementUtils.getColumnIndexOrThrow(prepared, "id");
            int cursor = StatementUtils.getColumnIndexOrThrow(prepared, "section_id");
            int cursor2 = StatementUtils.getColumnIndexOrThrow(prepared, "source_id");
            int cursor3 = StatementUtils.getColumnIndexOrThrow(prepared, "source_type");
            int cursor4 = StatementUtils.getColumnIndexOrThrow(prepared, "folder_path");
            int cursor5 = StatementUtils.getColumnIndexOrThrow(prepared, "tmdb_id");
            int cursor6 = StatementUtils.getColumnIndexOrThrow(prepared, "media_type");
            int cursor7 = StatementUtils.getColumnIndexOrThrow(prepared, "title");
            int cursor8 = StatementUtils.getColumnIndexOrThrow(prepared, "original_title");
            int cursor9 = StatementUtils.getColumnIndexOrThrow(prepared, "overview");
            int cursor10 = StatementUtils.getColumnIndexOrThrow(prepared, "poster_path");
            int cursor11 = StatementUtils.getColumnIndexOrThrow(prepared, "backdrop_path");
            int cursor12 = StatementUtils.getColumnIndexOrThrow(prepared, "release_date");
            int cursor13 = StatementUtils.getColumnIndexOrThrow(prepared, "release_year");
            int cursor14 = StatementUtils.getColumnIndexOrThrow(prepared, "vote_average");
            int cursor15 = StatementUtils.getColumnIndexOrThrow(prepared, "genre_json");
            int cursor16 = StatementUtils.getColumnIndexOrThrow(prepared, "actor_json");
            int cursor17 = StatementUtils.getColumnIndexOrThrow(prepared, "matched_file_id");
            int cursor18 = StatementUtils.getColumnIndexOrThrow(prepared, "matched_file_path");
            int cursor19 = StatementUtils.getColumnIndexOrThrow(prepared, "matched_file_name");
            int cursor20 = StatementUtils.getColumnIndexOrThrow(prepared, "season_count");
            int cursor21 = StatementUtils.getColumnIndexOrThrow(prepared, "episode_count");
            int cursor22 = StatementUtils.getColumnIndexOrThrow(prepared, "created_at");
            int cursor23 = StatementUtils.getColumnIndexOrThrow(prepared, "updated_at");
            // Text columns map NULL to null. release_year is the one integer read with a null
            // check, and it becomes a boxed Integer or null. vote_average is read as a double, and
            // season_count and episode_count as longs narrowed to int, all without a null check.
            // created_at and updated_at reach DateConverter.fromTimestamp as a Long or as null.
            // With LIMIT 1 and a single step() call, only the first row is mapped.
            return prepared.step() ? new ScrapedMediaEntity(!prepared.isNull(indexOfStatement) ? prepared.getText(indexOfStatement) : null, !prepared.isNull(cursor) ? prepared.getText(cursor) : null, !prepared.isNull(cursor2) ? prepared.getText(cursor2) : null, !prepared.isNull(cursor3) ? prepared.getText(cursor3) : null, !prepared.isNull(cursor4) ? prepared.getText(cursor4) : null, !prepared.isNull(cursor5) ? prepared.getText(cursor5) : null, !prepared.isNull(cursor6) ? prepared.getText(cursor6) : null, !prepared.isNull(cursor7) ? prepared.getText(cursor7) : null, !prepared.isNull(cursor8) ? prepared.getText(cursor8) : null, !prepared.isNull(cursor9) ? prepared.getText(cursor9) : null, !prepared.isNull(cursor10) ? prepared.getText(cursor10) : null, !prepared.isNull(cursor11) ? prepared.getText(cursor11) : null, !prepared.isNull(cursor12) ? prepared.getText(cursor12) : null, !prepared.isNull(cursor13) ? Integer.valueOf((int) prepared.getLong(cursor13)) : null, prepared.getDouble(cursor14), !prepared.isNull(cursor15) ? prepared.getText(cursor15) : null, !prepared.isNull(cursor16) ? prepared.getText(cursor16) : null, !prepared.isNull(cursor17) ? prepared.getText(cursor17) : null, !prepared.isNull(cursor18) ? prepared.getText(cursor18) : null, !prepared.isNull(cursor19) ? prepared.getText(cursor19) : null, (int) prepared.getLong(cursor20), (int) prepared.getLong(cursor21), DateConverter.fromTimestamp(!prepared.isNull(cursor22) ? Long.valueOf(prepared.getLong(cursor22)) : null), DateConverter.fromTimestamp(!prepared.isNull(cursor23) ? Long.valueOf(prepared.getLong(cursor23)) : l)) : null;
        } finally {
            // This close runs after the return value is built, so the statement is released on
            // success, when no row is found and when an exception is thrown.
            prepared.close();
        }
    }
}
