/*
 * Finds the single scraped_media row that belongs to a given source and is linked to a given file,
 * or returns null when there is none. The constructor captures the source id, file id and file
 * path. invoke binds them into a query with five placeholders, looks up column indexes by name,
 * steps at most once and turns the row into a ScrapedMediaEntity. Each of the two file values is
 * tested against both the matched_file_id and matched_file_path columns. The statement is closed
 * in a finally block once the row is read or a read throws.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Date;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.model.ScrapedMediaEntity;
import kotlin.jvm.functions.Function1;

/**
 * The three lookup values are fixed at construction, so each instance answers one lookup, and a
 * different file needs a new instance.
 */
public final class MatchedMediaQuery implements Function1 {

    public final ScrapedMediaDao dao;
    public final String sourceId;
    public final String fileId;
    public final String filePath;

    public MatchedMediaQuery(ScrapedMediaDao dao, String sourceId, String fileId, String filePath) {
        this.dao = dao;
        this.sourceId = sourceId;
        this.fileId = fileId;
        this.filePath = filePath;
    }

    /**
     * Expects a SQLiteConnection and returns either one ScrapedMediaEntity or null.
     */
    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection conn = (SQLiteConnection) obj;
        ScrapedMediaDao dao = this.dao;
        DateConverter converter = dao.converters;
        // source_id must match exactly, and then any one of the four file comparisons is enough.
        // For fileId "f1" and filePath "/a/b.mkv", a row whose matched_file_path is "f1" or whose
        // matched_file_id is "/a/b.mkv" also qualifies, not only the direct pairings. LIMIT 1
        // without ORDER BY leaves SQLite to choose among several qualifying rows.
        String sql = "\n        SELECT * FROM scraped_media\n        WHERE source_id = ?\n          AND (\n            matched_file_id = ?\n            OR matched_file_id = ?\n            OR matched_file_path = ?\n            OR matched_file_path = ?\n          )\n        LIMIT 1\n        ";
        SQLiteStatement stmt = conn.prepare(sql);
        // The binds below must follow the order of the placeholders in the SQL text.
        String sourceId = this.sourceId;
        String fileId = this.fileId;
        String filePath = this.filePath;
        
        try {
            // A null sourceId is bound as SQL NULL. Since source_id = NULL is never true, the
            // query then finds no row and invoke returns null.
            if (sourceId == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, sourceId);
            }
            
            // Placeholders 2 and 4 both take fileId, and 3 and 5 both take filePath, so each value
            // is compared with both matched columns. A null value is bound as NULL, which makes
            // its two comparisons fail, so the match then rests on the other value alone.
            if (fileId == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindText(2, fileId);
            }
            
            if (filePath == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindText(3, filePath);
            }
            
            if (fileId == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindText(4, fileId);
            }
            
            if (filePath == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindText(5, filePath);
            }
            
            // Indexes are resolved by name after binding and before the first step, so the
            // position of columns in SELECT * does not matter.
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
            
            // Stays null unless step finds a row, which is how a failed lookup reaches the caller.
            ScrapedMediaEntity entity = null;
            // One step is enough because the query is limited to one row.
            if (stmt.step()) {
                String id = stmt.isNull(iId) ? null : stmt.getText(iId);
                String secId = stmt.isNull(iSectionId) ? null : stmt.getText(iSectionId);
                String srcId = stmt.isNull(iSourceId) ? null : stmt.getText(iSourceId);
                String srcType = stmt.isNull(iSourceType) ? null : stmt.getText(iSourceType);
                String folder = stmt.isNull(iFolderPath) ? null : stmt.getText(iFolderPath);
                String tmdb = stmt.isNull(iTmdbId) ? null : stmt.getText(iTmdbId);
                String mtype = stmt.isNull(iMediaType) ? null : stmt.getText(iMediaType);
                String title = stmt.isNull(iTitle) ? null : stmt.getText(iTitle);
                String origTitle = stmt.isNull(iOriginalTitle) ? null : stmt.getText(iOriginalTitle);
                String overview = stmt.isNull(iOverview) ? null : stmt.getText(iOverview);
                String poster = stmt.isNull(iPosterPath) ? null : stmt.getText(iPosterPath);
                String backdrop = stmt.isNull(iBackdropPath) ? null : stmt.getText(iBackdropPath);
                String date = stmt.isNull(iReleaseDate) ? null : stmt.getText(iReleaseDate);
                // These conversions match the list queries: release_year is a nullable Integer
                // whose int cast keeps the low 32 bits, while vote_average, season_count and
                // episode_count are read as primitives without a null check.
                Integer year = stmt.isNull(iReleaseYear) ? null : (int) stmt.getLong(iReleaseYear);
                double vote = stmt.getDouble(iVoteAverage);
                String genre = stmt.isNull(iGenreJson) ? null : stmt.getText(iGenreJson);
                String actors = stmt.isNull(iActorJson) ? null : stmt.getText(iActorJson);
                String mid = stmt.isNull(iMatchedFileId) ? null : stmt.getText(iMatchedFileId);
                String mpath = stmt.isNull(iMatchedFilePath) ? null : stmt.getText(iMatchedFilePath);
                String mname = stmt.isNull(iMatchedFileName) ? null : stmt.getText(iMatchedFileName);
                int seasons = (int) stmt.getLong(iSeasonCount);
                int episodes = (int) stmt.getLong(iEpisodeCount);
                
                // Timestamps pass through a nullable Long, so a NULL column reaches DateConverter
                // as null rather than 0.
                Long cRaw = stmt.isNull(iCreatedAt) ? null : stmt.getLong(iCreatedAt);
                Date created = DateConverter.fromTimestamp(cRaw);
                
                Long uRaw = stmt.isNull(iUpdatedAt) ? null : stmt.getLong(iUpdatedAt);
                Date updated = DateConverter.fromTimestamp(uRaw);
                
                entity = new ScrapedMediaEntity(id, secId, srcId, srcType, folder, tmdb, 
                    mtype, title, origTitle, overview, poster, backdrop, 
                    date, year, vote, genre, actors, mid, mpath, mname, 
                    seasons, episodes, created, updated);
            }
            return entity;
        } finally {
            // Closes the statement on every path after it is prepared, including when a bind or a
            // column lookup throws.
            stmt.close();
        }
    }
}
