/*
 * Reads every row of the scraped_media table into a list of ScrapedMediaEntity objects, most
 * recently updated first. The class is a Function1 whose invoke receives a SQLiteConnection,
 * prepares one SELECT, looks up each column's index by name, then steps through the result and
 * builds one entity per row. Nullable text and timestamp columns become Java nulls, while the vote
 * average and the season and episode counts are read as primitives. The prepared statement is
 * closed in a finally block, so it is released whether the loop finishes or a read throws.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.model.ScrapedMediaEntity;
import kotlin.jvm.functions.Function1;

/**
 * Holds nothing but the DAO reference, so one instance can be invoked repeatedly, and each call
 * prepares and closes its own statement.
 */
public final class AllMediaQuery implements Function1 {

    public final ScrapedMediaDao dao;

    public AllMediaQuery(ScrapedMediaDao dao) {
        this.dao = dao;
    }

    /**
     * The argument must be a SQLiteConnection, or the cast fails before any statement is prepared.
     * The ArrayList returned is empty when the table has no rows.
     */
    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection conn = (SQLiteConnection) obj;
        ScrapedMediaDao dao = this.dao;
        DateConverter converter = dao.converters;
        // The sort keys apply in turn: newest updated_at first, then later release_year, then
        // title ignoring case. For two rows with equal updated_at, a 2020 release comes before a
        // 2018 one. With equal years, "alpha" comes before "Beta" because NOCASE folds letters to
        // lowercase, whereas plain binary order would put "Beta" first. SQLite ranks NULL below
        // any value, so rows with no updated_at fall to the end.
        String sql = "\n        SELECT * FROM scraped_media\n        ORDER BY updated_at DESC, release_year DESC, title COLLATE NOCASE ASC\n        ";
        // Prepared before the try, so a failure here leaves nothing to close.
        SQLiteStatement stmt = conn.prepare(sql);
        
        try {
            // Indexes are resolved by column name once, before the loop, so reading does not
            // depend on the column order that SELECT * returns.
            int iId = StatementUtils.getColumnIndexOrThrow(stmt, "id");
            int iSectionId = StatementUtils.getColumnIndexOrThrow(stmt, "section_id");
            int iSourceId = StatementUtils.getColumnIndexOrThrow(stmt, "source_id");
            int iSourceType = StatementUtils.getColumnIndexOrThrow(stmt, "source_type");
            int iFolderPath = StatementUtils.getColumnIndexOrThrow(stmt, "folder_path");
            int iTmdbId = StatementUtils.getColumnIndexOrThrow(stmt, "tmdb_id");
            int iMediaType = StatementUtils.getColumnIndexOrThrow(stmt, "media_type");
            int iTitle = StatementUtils.getColumnIndexOrThrow(stmt, "title");
            int iOriginalTitle = StatementUtils.getColumnIndexOrThrow(stmt, "original_title");
            int iOverview = StatementUtils.getColumnIndexOrThrow(stmt, "overview");
            int iPosterPath = StatementUtils.getColumnIndexOrThrow(stmt, "poster_path");
            int iBackdropPath = StatementUtils.getColumnIndexOrThrow(stmt, "backdrop_path");
            int iReleaseDate = StatementUtils.getColumnIndexOrThrow(stmt, "release_date");
            int iReleaseYear = StatementUtils.getColumnIndexOrThrow(stmt, "release_year");
            int iVoteAverage = StatementUtils.getColumnIndexOrThrow(stmt, "vote_average");
            int iGenreJson = StatementUtils.getColumnIndexOrThrow(stmt, "genre_json");
            int iActorJson = StatementUtils.getColumnIndexOrThrow(stmt, "actor_json");
            int iMatchedFileId = StatementUtils.getColumnIndexOrThrow(stmt, "matched_file_id");
            int iMatchedFilePath = StatementUtils.getColumnIndexOrThrow(stmt, "matched_file_path");
            int iMatchedFileName = StatementUtils.getColumnIndexOrThrow(stmt, "matched_file_name");
            int iSeasonCount = StatementUtils.getColumnIndexOrThrow(stmt, "season_count");
            int iEpisodeCount = StatementUtils.getColumnIndexOrThrow(stmt, "episode_count");
            int iCreatedAt = StatementUtils.getColumnIndexOrThrow(stmt, "created_at");
            int iUpdatedAt = StatementUtils.getColumnIndexOrThrow(stmt, "updated_at");
            
            ArrayList<ScrapedMediaEntity> list = new ArrayList<>();
            while (stmt.step()) {
                String id = stmt.isNull(iId) ? null : stmt.getText(iId);
                String secId = stmt.isNull(iSectionId) ? null : stmt.getText(iSectionId);
                String srcId = stmt.isNull(iSourceId) ? null : stmt.getText(iSourceId);
                String srcType = stmt.isNull(iSourceType) ? null : stmt.getText(iSourceType);
                String folderPath = stmt.isNull(iFolderPath) ? null : stmt.getText(iFolderPath);
                String tmdbId = stmt.isNull(iTmdbId) ? null : stmt.getText(iTmdbId);
                String mediaType = stmt.isNull(iMediaType) ? null : stmt.getText(iMediaType);
                String title = stmt.isNull(iTitle) ? null : stmt.getText(iTitle);
                String origTitle = stmt.isNull(iOriginalTitle) ? null : stmt.getText(iOriginalTitle);
                String overview = stmt.isNull(iOverview) ? null : stmt.getText(iOverview);
                String poster = stmt.isNull(iPosterPath) ? null : stmt.getText(iPosterPath);
                String backdrop = stmt.isNull(iBackdropPath) ? null : stmt.getText(iBackdropPath);
                String date = stmt.isNull(iReleaseDate) ? null : stmt.getText(iReleaseDate);
                // release_year stays a boxed Integer, so a missing year reaches the entity as null
                // rather than 0. The int cast keeps only the low 32 bits of the stored long.
                Integer year = stmt.isNull(iReleaseYear) ? null : (int) stmt.getLong(iReleaseYear);
                // Unlike the text columns, vote_average has no isNull check and goes into a
                // primitive double.
                double vote = stmt.getDouble(iVoteAverage);
                String genre = stmt.isNull(iGenreJson) ? null : stmt.getText(iGenreJson);
                String actors = stmt.isNull(iActorJson) ? null : stmt.getText(iActorJson);
                String matchedId = stmt.isNull(iMatchedFileId) ? null : stmt.getText(iMatchedFileId);
                String matchedPath = stmt.isNull(iMatchedFilePath) ? null : stmt.getText(iMatchedFilePath);
                String matchedName = stmt.isNull(iMatchedFileName) ? null : stmt.getText(iMatchedFileName);
                int seasonCount = (int) stmt.getLong(iSeasonCount);
                int episodeCount = (int) stmt.getLong(iEpisodeCount);
                
                // The raw value passes through a nullable Long so that a NULL created_at reaches
                // DateConverter as null instead of being read as 0.
                Long createdRaw = stmt.isNull(iCreatedAt) ? null : stmt.getLong(iCreatedAt);
                Date createdAt = DateConverter.fromTimestamp(createdRaw);
                
                Long updatedRaw = stmt.isNull(iUpdatedAt) ? null : stmt.getLong(iUpdatedAt);
                Date updatedAt = DateConverter.fromTimestamp(updatedRaw);
                
                list.add(new ScrapedMediaEntity(id, secId, srcId, srcType, folderPath, tmdbId, 
                    mediaType, title, origTitle, overview, poster, backdrop, 
                    date, year, vote, genre, actors, matchedId, matchedPath, matchedName, 
                    seasonCount, episodeCount, createdAt, updatedAt));
            }
            return list;
        } finally {
            // Runs on every exit from the try, including an exception from a column lookup or from
            // step, so the statement is not left open.
            stmt.close();
        }
    }
}
