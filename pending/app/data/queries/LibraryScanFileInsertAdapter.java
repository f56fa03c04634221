/*
 * Binds one LibraryScanFileRecord to the twenty placeholders of an INSERT OR REPLACE into
 * library_scan_files through Room's EntityInsertAdapter. insert takes the SQL from createQuery and
 * calls bind for each entity it is given. Placeholder n in bind must match the nth column named in
 * createQuery, so adding or reordering a column means changing both methods together. Null strings
 * and null timestamps become SQL NULL, while the three counters are always bound as integers.
 */
package app.data.queries;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.models.LibraryScanFileRecord;
import app.data.access.DateConverter;

public final class LibraryScanFileInsertAdapter extends EntityInsertAdapter {
    public final DropdownMenuContent database;

    public LibraryScanFileInsertAdapter(DropdownMenuContent database) {
        this.database = database;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object value) {
        // Only LibraryScanFileRecord values are accepted; any other type throws ClassCastException
        // before a single index is bound.
        LibraryScanFileRecord record = (LibraryScanFileRecord)value;
        // Every text column follows one pattern: a null field binds NULL explicitly, so null never
        // reaches bindText, and any other value is bound as text at its 1-based index.
        String text = record.recordId;
        if (text == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, text);
        }

        text = record.lastJobId;
        if (text == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, text);
        }

        text = record.sectionId;
        if (text == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, text);
        }

        text = record.sourceId;
        if (text == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, text);
        }

        text = record.fileId;
        if (text == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, text);
        }

        text = record.filePath;
        if (text == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, text);
        }

        text = record.fileName;
        if (text == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, text);
        }

        text = record.status;
        if (text == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, text);
        }

        text = record.recognizedName;
        if (text == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, text);
        }

        text = record.recognizedYear;
        if (text == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, text);
        }

        // Season and episode numbers at 11 and 12 go straight to bindLong and have no NULL path,
        // so whatever number the record holds is stored, and 0 stays 0 rather than becoming NULL.
        statement.bindLong(11, record.seasonNum);
        statement.bindLong(12, record.episodeNum);
        text = record.recognitionMethod;
        if (text == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, text);
        }

        text = record.tmdbId;
        if (text == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, text);
        }

        text = record.lastError;
        if (text == null) {
            statement.bindNull(15);
        } else {
            statement.bindText(15, text);
        }

        // The int count is widened to long, so a record with 3 failures stores 3 in
        // scrape_fail_count.
        statement.bindLong(16, (long)record.scrapeFailCount);
        DateConverter converter = this.database.converter;
        // Each timestamp goes through DateConverter.toTimestamp. A null result stores NULL in
        // the column.
        Long timestamp = DateConverter.toTimestamp(record.discoveredAt);
        if (timestamp == null) {
            statement.bindNull(17);
        } else {
            statement.bindLong(17, timestamp);
        }

        // Each of the four dates is checked on its own, so a record with discoveredAt set but
        // recognizedAt null stores a number at 17 and NULL at 18.
        timestamp = DateConverter.toTimestamp(record.recognizedAt);
        if (timestamp == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, timestamp);
        }

        timestamp = DateConverter.toTimestamp(record.updatedAt);
        if (timestamp == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, timestamp);
        }

        timestamp = DateConverter.toTimestamp(record.scrapedAt);
        if (timestamp == null) {
            statement.bindNull(20);
        } else {
            statement.bindLong(20, timestamp);
        }

    }

    @Override
    public final String createQuery() {
        // The twenty columns are listed in the same order bind uses. Because of OR REPLACE, a row
        // that clashes on a unique or primary key is deleted and the new one inserted, so every
        // column is rewritten; a null scrapedAt in the new record clears a stored one.
        return "INSERT OR REPLACE INTO `library_scan_files` (`record_id`,`last_job_id`,`section_id`,`source_id`,`file_id`,`file_path`,`file_name`,`status`,`recognized_name`,`recognized_year`,`season_num`,`episode_num`,`recognition_method`,`tmdb_id`,`last_error`,`scrape_fail_count`,`discovered_at`,`recognized_at`,`updated_at`,`scraped_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
