/*
 * Reads every row of scraped_media through a given SQLiteConnection and returns them as a list of
 * LocalEntity, most recently updated first. Column positions are resolved by name once, then each
 * row is copied field by field, with nullable columns mapped to null and the two timestamps passed
 * through DateConverter.fromTimestamp. The prepared statement is closed on every path, and any
 * exception goes on to the caller.
 */
package app.data.queries;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import app.data.entity.LocalEntity;
import app.data.access.DateConverter;

public final class ScrapedMediaQuery implements Function1 {
    /**
     * Source of the DateConverter read at the start of each query.
     */
    public final ScrapedMediaDaoImpl dao;

    public ScrapedMediaQuery(ScrapedMediaDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        DateConverter timestampConverter;
        ArrayList arrayList;
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        timestampConverter = this.dao.converter;
        // Ordering is updated_at newest first (SQLite puts NULL last in DESC), then release_year
        // newest first, then title ignoring ASCII case; e.g. two rows updated at the same time
        // from 2020 and 2018 list 2020 first, and same-year titles alpha and Beta sort as alpha,
        // Beta.
        SQLiteStatement statement = sQLiteConnection.prepare("\n        SELECT * FROM scraped_media\n        ORDER BY updated_at DESC, release_year DESC, title COLLATE NOCASE ASC\n        ");
        try {
            // Indices are looked up by name, so the table's column order does not matter; a
            // missing column throws here, before any row is read.
            int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "section_id");
            int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_id");
            int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_type");
            int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder_path");
            int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tmdb_id");
            int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "media_type");
            int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "original_title");
            int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "overview");
            int columnIndexOrThrow11 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "poster_path");
            int columnIndexOrThrow12 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backdrop_path");
            int columnIndexOrThrow13 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "release_date");
            int columnIndexOrThrow14 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "release_year");
            int columnIndexOrThrow15 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vote_average");
            int columnIndexOrThrow16 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "genre_json");
            int columnIndexOrThrow17 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "actor_json");
            int columnIndexOrThrow18 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "matched_file_id");
            int columnIndexOrThrow19 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "matched_file_path");
            int columnIndexOrThrow20 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "matched_file_name");
            int columnIndexOrThrow21 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_count");
            int columnIndexOrThrow22 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episode_count");
            int columnIndexOrThrow23 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
            int columnIndexOrThrow24 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
            ArrayList arrayList2 = new ArrayList();
            // step() returns false after the last row; an empty table never enters the loop and
            // yields an empty list.
            while (statement.step()) {
                // Each nullable text column is checked with isNull so that SQL NULL becomes Java
                // null rather than being read as text.
                String text = statement.isNull(columnIndexOrThrow) ? null : statement.getText(columnIndexOrThrow);
                String text2 = statement.isNull(columnIndexOrThrow2) ? null : statement.getText(columnIndexOrThrow2);
                String text3 = statement.isNull(columnIndexOrThrow3) ? null : statement.getText(columnIndexOrThrow3);
                String text4 = statement.isNull(columnIndexOrThrow4) ? null : statement.getText(columnIndexOrThrow4);
                String text5 = statement.isNull(columnIndexOrThrow5) ? null : statement.getText(columnIndexOrThrow5);
                String text6 = statement.isNull(columnIndexOrThrow6) ? null : statement.getText(columnIndexOrThrow6);
                String text7 = statement.isNull(columnIndexOrThrow7) ? null : statement.getText(columnIndexOrThrow7);
                String text8 = statement.isNull(columnIndexOrThrow8) ? null : statement.getText(columnIndexOrThrow8);
                String text9 = statement.isNull(columnIndexOrThrow9) ? null : statement.getText(columnIndexOrThrow9);
                String text10 = statement.isNull(columnIndexOrThrow10) ? null : statement.getText(columnIndexOrThrow10);
                String text11 = statement.isNull(columnIndexOrThrow11) ? null : statement.getText(columnIndexOrThrow11);
                String text12 = statement.isNull(columnIndexOrThrow12) ? null : statement.getText(columnIndexOrThrow12);
                String text13 = statement.isNull(columnIndexOrThrow13) ? null : statement.getText(columnIndexOrThrow13);
                // release_year keeps NULL as a null Integer; other values are narrowed from long
                // to int, which keeps only the low 32 bits, e.g. 4294967297 becomes 1.
                Integer valueOf = statement.isNull(columnIndexOrThrow14) ? null : Integer.valueOf((int) statement.getLong(columnIndexOrThrow14));
                // vote_average has no null check; SQLite reads NULL as 0.0 here.
                double d = statement.getDouble(columnIndexOrThrow15);
                String text14 = statement.isNull(columnIndexOrThrow16) ? null : statement.getText(columnIndexOrThrow16);
                String text15 = statement.isNull(columnIndexOrThrow17) ? null : statement.getText(columnIndexOrThrow17);
                String text16 = statement.isNull(columnIndexOrThrow18) ? null : statement.getText(columnIndexOrThrow18);
                String text17 = statement.isNull(columnIndexOrThrow19) ? null : statement.getText(columnIndexOrThrow19);
                String text18 = statement.isNull(columnIndexOrThrow20) ? null : statement.getText(columnIndexOrThrow20);
                // season_count and episode_count are read the same way, so NULL becomes 0.
                int i = (int) statement.getLong(columnIndexOrThrow21);
                int i2 = (int) statement.getLong(columnIndexOrThrow22);
                arrayList = arrayList2;
                // The 24 arguments follow the index order above; created_at and updated_at pass a
                // null Long for NULL, and fromTimestamp decides the result.
                arrayList.add(new LocalEntity(text, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, valueOf, d, text14, text15, text16, text17, text18, i, i2, DateConverter.fromTimestamp(statement.isNull(columnIndexOrThrow23) ? null : Long.valueOf(statement.getLong(columnIndexOrThrow23))), DateConverter.fromTimestamp(statement.isNull(columnIndexOrThrow24) ? null : Long.valueOf(statement.getLong(columnIndexOrThrow24)))));
                arrayList2 = arrayList;
            }
            // This also covers zero rows, where the loop never assigned arrayList, so the return
            // always sees the list built above.
            arrayList = arrayList2;
        } finally {
            // Runs even if a column lookup or a read throws, so the statement is released before
            // the exception leaves invoke.
            statement.close();
        }
        return arrayList;
    }
}
