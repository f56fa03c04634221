/*
 * Function with two jobs by kind. Kind 0 reads every scraped_media row through a Room SQLite
 * connection and maps each row into a ScrapedMediaItem, so its target must be a ScrapedMediaDao.
 * Other kinds pass the target FontFamilyResolverImpl and a TypefaceRequest to
 * FontFamilyResolverImpl.b and return that call's result. Failures from either path reach the
 * caller unchanged through sneakyThrow.
 */
package app.data.sql;

import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.functions.Function1;

import app.data.access.DateConverter;
import app.data.entity.ScrapedMediaItem;

public final class ScrapedMediaQuery implements Function1 {

    /**
     * Picks the branch in invoke and so fixes the type target must have; a mismatch fails with a
     * ClassCastException when invoke runs.
     */
    public final int kind;

    public final Object target;

    public ScrapedMediaQuery(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    DateConverter converter = ((ScrapedMediaDao) this.target).dateConverter;
                    // Newest updated_at comes first; ties fall back to release_year descending,
                    // then to title with COLLATE NOCASE, so "alpha" sorts before "Beta" whatever
                    // the case. SQLite treats NULL as the lowest value, so rows with a NULL
                    // updated_at or release_year come after the rest under DESC.
                    SQLiteStatement prepare = connection.prepare("\n        SELECT * FROM scraped_media\n        ORDER BY updated_at DESC, release_year DESC, title COLLATE NOCASE ASC\n        ");
                    ArrayList arrayList;
                    try {
                        // Every column position is resolved by name once, before any row is read,
                        // so the mapping does not depend on the column order of SELECT *. A
                        // missing column throws here, before any row is read.
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "id");
                        int sectionIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "section_id");
                        int sourceIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "source_id");
                        int sourceTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "source_type");
                        int folderPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "folder_path");
                        int tmdbIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "tmdb_id");
                        int mediaTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "media_type");
                        int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "title");
                        int originalTitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "original_title");
                        int overviewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "overview");
                        int posterPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "poster_path");
                        int backdropPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "backdrop_path");
                        int releaseDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "release_date");
                        int releaseYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "release_year");
                        int voteAverageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "vote_average");
                        int genreJsonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "genre_json");
                        int actorJsonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "actor_json");
                        int matchedFileIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "matched_file_id");
                        int matchedFilePathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "matched_file_path");
                        int matchedFileNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "matched_file_name");
                        int seasonCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "season_count");
                        int episodeCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "episode_count");
                        int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "created_at");
                        int updatedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "updated_at");
                        // The list is created only after every column lookup has succeeded.
                        arrayList = new ArrayList<>();
                        while (prepare.step()) {
                            // Each text column follows the same pattern: SQL NULL becomes a Java
                            // null, anything else is read as text.
                            boolean idIsNull = prepare.isNull(idIndex);
                            // Stays null unless updated_at holds a value, so the date conversion
                            // below receives null for a NULL column.
                            Long updatedAtValue = null;
                            String id = idIsNull ? null : prepare.getText(idIndex);
                            String sectionId = prepare.isNull(sectionIdIndex) ? null : prepare.getText(sectionIdIndex);
                            String sourceId = prepare.isNull(sourceIdIndex) ? null : prepare.getText(sourceIdIndex);
                            String sourceType = prepare.isNull(sourceTypeIndex) ? null : prepare.getText(sourceTypeIndex);
                            String folderPath = prepare.isNull(folderPathIndex) ? null : prepare.getText(folderPathIndex);
                            String tmdbId = prepare.isNull(tmdbIdIndex) ? null : prepare.getText(tmdbIdIndex);
                            String mediaType = prepare.isNull(mediaTypeIndex) ? null : prepare.getText(mediaTypeIndex);
                            String title = prepare.isNull(titleIndex) ? null : prepare.getText(titleIndex);
                            String originalTitle = prepare.isNull(originalTitleIndex) ? null : prepare.getText(originalTitleIndex);
                            String overview = prepare.isNull(overviewIndex) ? null : prepare.getText(overviewIndex);
                            String posterPath = prepare.isNull(posterPathIndex) ? null : prepare.getText(posterPathIndex);
                            String backdropPath = prepare.isNull(backdropPathIndex) ? null : prepare.getText(backdropPathIndex);
                            // release_date stays raw text; only created_at and updated_at go
                            // through DateConverter.
                            String releaseDate = prepare.isNull(releaseDateIndex) ? null : prepare.getText(releaseDateIndex);
                            Integer releaseYear;
                            // A NULL release_year stays a null Integer; a stored value is narrowed
                            // from long to int by a plain cast, which keeps only the low 32 bits.
                            if (prepare.isNull(releaseYearIndex)) {
                                releaseYear = null;
                            } else {
                                releaseYear = (int) prepare.getLong(releaseYearIndex);
                            }
                            // vote_average is read with no NULL check, unlike the nullable text
                            // and year columns, so it always yields a primitive double.
                            double voteAverage = prepare.getDouble(voteAverageIndex);
                            // genre_json and actor_json are kept as raw strings; no JSON is parsed
                            // in this query.
                            String genreJson = prepare.isNull(genreJsonIndex) ? null : prepare.getText(genreJsonIndex);
                            String actorJson = prepare.isNull(actorJsonIndex) ? null : prepare.getText(actorJsonIndex);
                            String matchedFileId = prepare.isNull(matchedFileIdIndex) ? null : prepare.getText(matchedFileIdIndex);
                            String matchedFilePath = prepare.isNull(matchedFilePathIndex) ? null : prepare.getText(matchedFilePathIndex);
                            String matchedFileName;
                            if (prepare.isNull(matchedFileNameIndex)) {
                                matchedFileName = null;
                            } else {
                                matchedFileName = prepare.getText(matchedFileNameIndex);
                            }
                            // season_count and episode_count are likewise read with no NULL check
                            // and narrowed from long to int by a plain cast.
                            int seasonCount = (int) prepare.getLong(seasonCountIndex);
                            int episodeCount = (int) prepare.getLong(episodeCountIndex);
                            // created_at is boxed to a Long, or null for SQL NULL, and handed to
                            // DateConverter.fromTimestamp.
                            Date createdAt = DateConverter.fromTimestamp(prepare.isNull(createdAtIndex) ? null
                                    : Long.valueOf(prepare.getLong(createdAtIndex)));
                            if (!prepare.isNull(updatedAtIndex)) {
                                updatedAtValue = prepare.getLong(updatedAtIndex);
                            }
                            // updated_at goes through the same conversion, using the value
                            // gathered above.
                            Date updatedAt = DateConverter.fromTimestamp(updatedAtValue);
                            // The arguments are positional and many are adjacent Strings, so this
                            // order must match ScrapedMediaItem's constructor exactly; the
                            // compiler cannot catch two swapped text columns.
                            arrayList.add(new ScrapedMediaItem(id, sectionId, sourceId, sourceType, folderPath, tmdbId,
                                    mediaType, title, originalTitle, overview, posterPath, backdropPath, releaseDate,
                                    releaseYear, voteAverage, genreJson, actorJson, matchedFileId, matchedFilePath,
                                    matchedFileName, seasonCount, episodeCount, createdAt, updatedAt));
                        }
                    } finally {
                        // Closing in finally releases the statement whether the loop ends normally
                        // or a read or conversion throws.
                        prepare.close();
                    }
                    // A table with no rows yields an empty list, never null.
                    return arrayList;
                default:
                    // Hands the request to FontFamilyResolverImpl.b, with the resolver held in
                    // target as its first argument, and returns the result unchanged.
                    return FontFamilyResolverImpl.b((FontFamilyResolverImpl) this.target, (TypefaceRequest) obj);
            }
        } catch (Throwable thrown) {
            // Any throwable, checked exceptions included, leaves invoke as it is, neither wrapped
            // nor replaced.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Casts the throwable to the inferred unchecked type so it can be thrown without a throws
     * clause; the RuntimeException return type only lets callers write throw sneakyThrow(...),
     * since the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
