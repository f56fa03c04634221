/*
 * Groups the library section operations on one MediaLibraryDatabase_Impl. Each method wraps a
 * statement in a small action object and runs it through DBUtil.performSuspending: reads run
 * read-only without a transaction, and writes run inside a writable one. The constructor builds
 * one DateConverter and one SectionInsertAdapter, and the adapter receives this instance.
 */
package app.library.dao;

import java.util.Date;
import app.model.LibrarySectionEntity;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import java.util.List;
import androidx.room.util.DBUtil;
import app.data.access.DateConverter;
import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

public final class MediaLibraryDaos {
    public final DateConverter converters;
    public final MediaLibraryDatabase_Impl database;
    public final SectionInsertAdapter insertAdapter;

    public MediaLibraryDaos(MediaLibraryDatabase_Impl database) {
        this.database = database;
        this.converters = new DateConverter();
        this.insertAdapter = new SectionInsertAdapter(this);
    }

    public Object persistSectionAction(LibrarySectionEntity section, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new SectionInsertAction(this, section), $completion);
    }

    public Object persistSectionOrderAction(String sectionId, int orderIndex, Date updatedAt,
            Continuation<? super Unit> $completion) {
        // Argument order differs from this method's: orderIndex and updatedAt come before
        // sectionId in the UpdateSectionOrder constructor.
        return DBUtil.performSuspending(this.database, false, true, new UpdateSectionOrder(this, orderIndex, updatedAt, sectionId), $completion);
    }

    public Object retrieveSectionEntitiesCommand(String sectionId, Continuation<? super LibrarySectionEntity> $completion) {
        return DBUtil.performSuspending(this.database, true, false, new SectionRowQuery(
                "SELECT * FROM library_sections WHERE id = ? LIMIT 1", sectionId), $completion);
    }

    /** The section that holds a library folder with this source id and folder path. */
    public Object querySectionByTypeAndKeyQuerySpec(String sourceId, String folderPath,
            Continuation<? super LibrarySectionEntity> $completion) {
        // The INNER JOIN keeps only sections with a matching folder row, so a section without
        // folders is never returned here; LIMIT 1 yields at most one row.
        return DBUtil.performSuspending(this.database, true, false, new SectionRowQuery(
                "SELECT s.* FROM library_sections s INNER JOIN library_folders f ON f.section_id = s.id WHERE f.source_id = ? AND f.folder_path = ? LIMIT 1",
                sourceId, folderPath), $completion);
    }

    public Object executeSectionRemovalTransaction(String sectionId, Continuation<? super Unit> $completion) {
        // Only library_sections rows are deleted by this statement; an unknown id deletes nothing.
        return DBUtil.performSuspending(this.database, false, true, new DeleteRowsAction(
                "DELETE FROM library_sections WHERE id = ?", sectionId), $completion);
    }

    /** The order index after the last section's, 0 when there is none. */
    public Object nextSectionOrder(Continuation<? super Integer> $completion) {
        // For example, order indexes 0, 1 and 4 give MAX 4, so 5 comes back and gaps are not
        // refilled. On an empty table MAX is NULL, NULL + 1 stays NULL, and COALESCE turns that
        // into the 0.
        return DBUtil.performSuspending(this.database, true, false, new CountRowsQuery(
                "SELECT COALESCE(MAX(order_index) + 1, 0) FROM library_sections"), $completion);
    }
}
