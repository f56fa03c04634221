/*
 * Loads every scraped_media row of one section as a list of ScrapedMediaEntity, in the same order
 * as the unfiltered listing. The constructor fixes the section id. invoke receives a
 * SQLiteConnection, binds that id to the single placeholder, looks up column indexes by name and
 * builds one entity per row returned. Nullable text and timestamp columns map to Java nulls, and
 * the numeric counts map to primitives. The statement is closed in a finally block however the
 * method ends.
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
 * Each instance is bound to one section id, so querying another section needs a new instance.
 */
public final class SectionMediaQuery implements Function1 {

    public final ScrapedMediaDao dao;
    public final String sectionId;

    public SectionMediaQuery(ScrapedMediaDao dao, String sectionId) {
        this.dao = dao;
        this.sectionId = sectionId;
    }

    /**
     * Returns an ArrayList that is empty when the section has no rows.
     */
    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection conn = (SQLiteConnection) obj;
        ScrapedMediaDao dao = this.dao;
        DateConverter converter = dao.converters;
        // Only the WHERE clause differs from the all-rows query. Rows are ordered by updated_at
        // newest first, then release_year descending, then title ignoring case. With equal
        // updated_at and release_year, "apple" sorts before "Banana" because NOCASE compares
        // letters case-folded.
        String sql = "\n        SELECT * FROM scraped_media\n        WHERE section_id = ?\n        ORDER BY updated_at DESC, release_year DESC, title COLLATE NOCASE ASC\n        ";
        SQLiteStatement stmt = conn.prepare(sql);
        String sectionId = this.sectionId;
        
        try {
            // A null sectionId is bound as SQL NULL. Since section_id = NULL is never true, the
            // result is an empty list rather than the rows that have no section.
            if (sectionId == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, sectionId);
            }
            
            // Resolved by name once, before stepping, so the loop reads each column by index.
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
            // step returns false once the result set is exhausted, which ends the loop, and each
            // true step adds exactly one entity.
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
                // A missing year stays null. The int cast drops everything above the low 32 bits,
                // so a stored 4294967297 would become 1.
                Integer year = stmt.isNull(iReleaseYear) ? null : (int) stmt.getLong(iReleaseYear);
                // vote_average, season_count and episode_count skip the isNull check and go into
                // primitives, so the entity always receives a number for them.
                double vote = stmt.getDouble(iVoteAverage);
                String genre = stmt.isNull(iGenreJson) ? null : stmt.getText(iGenreJson);
                String actors = stmt.isNull(iActorJson) ? null : stmt.getText(iActorJson);
                String matchedId = stmt.isNull(iMatchedFileId) ? null : stmt.getText(iMatchedFileId);
                String matchedPath = stmt.isNull(iMatchedFilePath) ? null : stmt.getText(iMatchedFilePath);
                String matchedName = stmt.isNull(iMatchedFileName) ? null : stmt.getText(iMatchedFileName);
                int seasonCount = (int) stmt.getLong(iSeasonCount);
                int episodeCount = (int) stmt.getLong(iEpisodeCount);
                
                // Passing a nullable Long means DateConverter receives null for a NULL created_at
                // rather than 0.
                Long createdRaw = stmt.isNull(iCreatedAt) ? null : stmt.getLong(iCreatedAt);
                Date createdAt = DateConverter.fromTimestamp(createdRaw);
                
                Long updatedRaw = stmt.isNull(iUpdatedAt) ? null : stmt.getLong(iUpdatedAt);
                Date updatedAt = DateConverter.fromTimestamp(updatedRaw);
                
                // The arguments must follow the ScrapedMediaEntity constructor order exactly. Most
                // fields are Strings, so swapping two of them still compiles but stores the values
                // in the wrong fields.
                list.add(new ScrapedMediaEntity(id, secId, srcId, srcType, folderPath, tmdbId, 
                    mediaType, title, origTitle, overview, poster, backdrop, 
                    date, year, vote, genre, actors, matchedId, matchedPath, matchedName, 
                    seasonCount, episodeCount, createdAt, updatedAt));
            }
            return list;
        } finally {
            // Releases the statement on every exit after it is prepared, including an exception
            // from binding, column lookup or stepping.
            stmt.close();
        }
    }
}
