/*
 * Reads every scraped_episodes row of one media id, sorted by season number and then episode
 * number, and maps each row to a ScrapedEpisodeEntity. invoke binds the id on the given connection
 * and resolves each column position by name once. It then steps through the rows, adding one
 * entity per row to a list. The statement is closed in a finally block, so it is released whether
 * the mapping finishes or throws.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.data.access.DateConverter;
import kotlin.jvm.functions.Function1;
import app.model.ScrapedEpisodeEntity;
import app.aliyun.StatementUtils;

public final class EpisodesByMediaQuery implements Function1 {
    public final ScrapedEpisodeDao dao;
    public final String mediaId;

    public EpisodesByMediaQuery(ScrapedEpisodeDao scrapedEpisodeDao, String mediaId) {
        this.dao = scrapedEpisodeDao;
        this.mediaId = mediaId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        String mediaId = this.mediaId;
        SQLiteStatement prepared = ((SQLiteConnection) connection).prepare("\n        SELECT * FROM scraped_episodes\n        WHERE media_id = ?\n        ORDER BY season_number ASC, episode_number ASC\n        ");
        try {
            // A null media id binds NULL, which equals no row in SQL, so the result is an empty
            // list rather than null.
            if (mediaId == null) {
                prepared.bindNull(1);
            } else {
                prepared.bindText(1, mediaId);
            }
            // Column positions are looked up by name rather than assumed, so the mapping does not
            // depend on the column order that SELECT * yields.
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
            ArrayList arrayList = new ArrayList();
            while (prepared.step()) {
                // Text columns go through an isNull check so a SQL NULL becomes a Java null.
                // Season and episode numbers are read as longs and narrowed to int with no such
                // check. updated_at is passed to DateConverter.fromTimestamp as a boxed Long, or
                // as null when the column is NULL.
                arrayList.add(new ScrapedEpisodeEntity(!prepared.isNull(indexOfStatement) ? prepared.getText(indexOfStatement) : null, !prepared.isNull(cursor) ? prepared.getText(cursor) : null, !prepared.isNull(cursor2) ? prepared.getText(cursor2) : null, !prepared.isNull(cursor3) ? prepared.getText(cursor3) : null, !prepared.isNull(cursor4) ? prepared.getText(cursor4) : null, !prepared.isNull(cursor5) ? prepared.getText(cursor5) : null, !prepared.isNull(cursor6) ? prepared.getText(cursor6) : null, (int) prepared.getLong(cursor7), (int) prepared.getLong(cursor8), !prepared.isNull(cursor9) ? prepared.getText(cursor9) : null, !prepared.isNull(cursor10) ? prepared.getText(cursor10) : null, !prepared.isNull(cursor11) ? prepared.getText(cursor11) : null, !prepared.isNull(cursor12) ? prepared.getText(cursor12) : null, !prepared.isNull(cursor13) ? prepared.getText(cursor13) : null, !prepared.isNull(cursor14) ? prepared.getText(cursor14) : null, !prepared.isNull(cursor15) ? prepared.getText(cursor15) : null, DateConverter.fromTimestamp(!prepared.isNull(cursor16) ? Long.valueOf(prepared.getLong(cursor16)) : null)));
            }
            // The list is returned from inside try, and the finally close still runs before
            // control leaves the method.
            return arrayList;
        } finally {
            prepared.close();
        }
    }
}
