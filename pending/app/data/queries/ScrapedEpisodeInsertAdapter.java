/*
 * Binds one EpisodeRecord to the seventeen placeholders of an INSERT OR REPLACE into
 * scraped_episodes. Room's EntityInsertAdapter takes the SQL from createQuery and calls bind for
 * each entity passed to insert before running the statement. Bind indexes follow the column order
 * of createQuery one to one, so the two methods must change in step.
 */
package app.data.queries;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.models.EpisodeRecord;
import app.data.access.DateConverter;

public final class ScrapedEpisodeInsertAdapter extends EntityInsertAdapter {
    public final ActorCreditsParams database;

    public ScrapedEpisodeInsertAdapter(ActorCreditsParams database) {
        this.database = database;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object value) {
        // Only EpisodeRecord values are accepted; another type fails the cast with
        // ClassCastException.
        EpisodeRecord record = (EpisodeRecord)value;
        // A nullable string binds NULL when absent, so null never reaches bindText; a present
        // value is stored as text at its index.
        String text = record.id;
        if (text == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, text);
        }

        text = record.sectionId;
        if (text == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, text);
        }

        text = record.mediaId;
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

        text = record.sourceType;
        if (text == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, text);
        }

        text = record.folderPath;
        if (text == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, text);
        }

        text = record.tmdbId;
        if (text == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, text);
        }

        // Both numbers are ints widened to long and are never bound as NULL, so season 1 episode 4
        // stores 1 and 4 in season_number and episode_number.
        statement.bindLong(8, (long)record.seasonNumber);
        statement.bindLong(9, (long)record.episodeNumber);
        text = record.title;
        if (text == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, text);
        }

        text = record.overview;
        if (text == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, text);
        }

        text = record.stillPath;
        if (text == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, text);
        }

        // airDate is stored as the record's text, unlike updatedAt, which goes through
        // DateConverter into an integer column.
        text = record.airDate;
        if (text == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, text);
        }

        text = record.matchedFileId;
        if (text == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, text);
        }

        text = record.matchedFilePath;
        if (text == null) {
            statement.bindNull(15);
        } else {
            statement.bindText(15, text);
        }

        text = record.matchedFileName;
        if (text == null) {
            statement.bindNull(16);
        } else {
            statement.bindText(16, text);
        }

        DateConverter converter = this.database.converter;
        // updatedAt passes through the static DateConverter.toTimestamp; a null result binds NULL
        // at 17, and otherwise the Long is stored as an integer.
        Long timestamp = DateConverter.toTimestamp(record.updatedAt);
        if (timestamp == null) {
            statement.bindNull(17);
        } else {
            statement.bindLong(17, timestamp);
        }

    }

    @Override
    public final String createQuery() {
        // On a key clash the old row is removed and replaced in full, so every column, the matched
        // file fields included, takes this record's values even when they are null.
        return "INSERT OR REPLACE INTO `scraped_episodes` (`id`,`section_id`,`media_id`,`source_id`,`source_type`,`folder_path`,`tmdb_id`,`season_number`,`episode_number`,`title`,`overview`,`still_path`,`air_date`,`matched_file_id`,`matched_file_path`,`matched_file_name`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
