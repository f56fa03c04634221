/*
 * Looks up the first scraped_episodes row of one source whose matched file is a given file. It
 * tries both the file id and the file path against both the matched_file_id and matched_file_path
 * columns. invoke binds the source id and the four file placeholders, resolves column positions by
 * name, and steps once. It maps that row to a ScrapedEpisodeEntity, or returns null when no row
 * matches. The statement is closed in finally on both paths.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import kotlin.jvm.functions.Function1;
import app.model.ScrapedEpisodeEntity;
import app.aliyun.StatementUtils;

public final class FindEpisodeByMatchedFile implements Function1 {
    public final ScrapedEpisodeDao dao;
    public final String sourceId;
    public final String fileId;
    public final String filePath;

    public FindEpisodeByMatchedFile(ScrapedEpisodeDao scrapedEpisodeDao, String sourceId, String fileId, String filePath) {
        this.dao = scrapedEpisodeDao;
        this.sourceId = sourceId;
        this.fileId = fileId;
        this.filePath = filePath;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        String sourceId = this.sourceId;
        String fileId = this.fileId;
        String filePath = this.filePath;
        SQLiteStatement prepared = ((SQLiteConnection) connection).prepare("\n        SELECT * FROM scraped_episodes\n        WHERE source_id = ?\n          AND (\n            matched_file_id = ?\n            OR matched_file_id = ?\n            OR matched_file_path = ?\n            OR matched_file_path = ?\n          )\n        LIMIT 1\n        ");
        try {
            // The source id must match exactly. A null source id binds NULL, which equals nothing
            // in SQL, so the lookup then returns null.
            if (sourceId == null) {
                prepared.bindNull(1);
            } else {
                prepared.bindText(1, sourceId);
            }
            // Both keys are compared against the matched file id and the matched file path
            if (fileId == null) {
                // Placeholders 2 to 5 follow the order in the SQL: id, path, id, path. Take fileId
                // "a1" and filePath "/tv/s01e02.mkv". A row with matched_file_path
                // "/tv/s01e02.mkv" matches through placeholder 5, and a row whose matched_file_id
                // holds that path matches through placeholder 3.
                prepared.bindNull(2);
            } else {
                prepared.bindText(2, fileId);
            }
            if (filePath == null) {
                prepared.bindNull(3);
            } else {
                prepared.bindText(3, filePath);
            }
            // If either key is null, its two comparisons can never be true, so the match rests on
            // the other key alone. With both keys null, no row matches.
            if (fileId == null) {
                prepared.bindNull(4);
            } else {
                prepared.bindText(4, fileId);
            }
            if (filePath == null) {
                prepared.bindNull(5);
            } else {
                prepared.bindText(5, filePath);
            }
            // Column positions are resolved once from the prepared statement's result columns,
            // before stepping.
            int indexOfStatement = StatementUtils.getColumnIndexOrThrow(prepared, "id");
            int cursor = StatementUtils.getColumnIndexOrThrow(prepared, "section_id");
            int cursor2 = StatementUtils.getColumnIndexOrThrow(prepared, "media_id");
            int cursor3 = StatementUtils.getColumnIndexOrThrow(prepared, "source_id");
            int cursor4 = StatementUtils.getColumnIndexOrThrow(prepared, "source_type");
            int cursor5 = StatementUtils.getColumnIndexOrThrow(prepared, "folder_path");
            int cursor6 = StatementUtils.getColumnIndexOrThrow(prepared, "tmdb_id");
            int cursor7 = StatementUtils.getColumnIndexOrThrow(prepared, "season_number");
            int cursor8 = StatementUtils.getColumnIndexOrThrow(prepared, "episode_number");
            int cursor9 = StatementUtils.getColumnIndexOrThrow(prepared, "title");
            int cursor10 = StatementUtils.getColumnIndexOrThrow(prepared, "overview");
            int cursor11 = StatementUtils.getColumnIndexOrThrow(prepared, "still_path");
            int cursor12 = StatementUtils.getColumnIndexOrThrow(prepared, "air_date");
            int cursor13 = StatementUtils.getColumnIndexOrThrow(prepared, "matched_file_id");
            int cursor14 = StatementUtils.getColumnIndexOrThrow(prepared, "matched_file_path");
            int cursor15 = StatementUtils.getColumnIndexOrThrow(prepared, "matched_file_name");
            int cursor16 = StatementUtils.getColumnIndexOrThrow(prepared, "updated_at");
            // step() is called once. Because LIMIT 1 has no ORDER BY, which row comes back is
            // unspecified when several rows match. Text columns map NULL to null, and season and
            // episode numbers are narrowed from long to int without a null check. updated_at is
            // handed to DateConverter.fromTimestamp as a Long, or as null.
            return prepared.step() ? new ScrapedEpisodeEntity(!prepared.isNull(indexOfStatement) ? prepared.getText(indexOfStatement) : null, !prepared.isNull(cursor) ? prepared.getText(cursor) : null, !prepared.isNull(cursor2) ? prepared.getText(cursor2) : null, !prepared.isNull(cursor3) ? prepared.getText(cursor3) : null, !prepared.isNull(cursor4) ? prepared.getText(cursor4) : null, !prepared.isNull(cursor5) ? prepared.getText(cursor5) : null, !prepared.isNull(cursor6) ? prepared.getText(cursor6) : null, (int) prepared.getLong(cursor7), (int) prepared.getLong(cursor8), !prepared.isNull(cursor9) ? prepared.getText(cursor9) : null, !prepared.isNull(cursor10) ? prepared.getText(cursor10) : null, !prepared.isNull(cursor11) ? prepared.getText(cursor11) : null, !prepared.isNull(cursor12) ? prepared.getText(cursor12) : null, !prepared.isNull(cursor13) ? prepared.getText(cursor13) : null, !prepared.isNull(cursor14) ? prepared.getText(cursor14) : null, !prepared.isNull(cursor15) ? prepared.getText(cursor15) : null, DateConverter.fromTimestamp(!prepared.isNull(cursor16) ? Long.valueOf(prepared.getLong(cursor16)) : null)) : null;
        } finally {
            prepared.close();
        }
    }
}
