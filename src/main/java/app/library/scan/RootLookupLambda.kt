/*
 * Drops a library folder identified by source type and identifier. It then clears the scan data
 * for that folder, or for its whole section when the section no longer loads.
 */
package app.library.scan

import androidx.room.util.performSuspending
import app.library.dao.FindLibraryFolder

internal class RootLookupLambda(
    private val service:LibraryScanRepository,
    private val sourceType:String,
    private val identifier:String,
){
    suspend operator fun invoke() {
        val dao=service.cacheLookup.folderDao
        val folder=performSuspending(dao.database,true,false,FindLibraryFolder(dao,sourceType,identifier))
        // The cache entry is removed even when no folder row was found.
        service.cacheLookup.removeFolder(sourceType,identifier )
        if(folder==null)return
        // A section that no longer loads has its scan cancelled and its jobs deleted. Otherwise
        // only this folder's files are removed.
        if(service.cacheLookup.loadSection(folder.sectionId)==null){
            service.cancelSectionScan(folder.sectionId)
            service.scanJobDao.deleteByPath(folder.sectionId)
        }else service.scanJobDao.deleteFilesUnderFolder(folder.sectionId, sourceType, identifier)
    }
}
