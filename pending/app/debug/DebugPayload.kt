/*
 * Holds the four lists one library-scan debug load produces: jobs, folders, files and cached TV
 * details, which are rendered together in one pass.
 */
package app.debug

import app.data.model.CachedTvDetail
import app.data.model.LibraryScanFileRecord
import app.data.model.LibraryScanFolderRecord
import app.model.LibraryScanJobEntity

data class DebugPayload(
    val jobs: List<LibraryScanJobEntity>,
    val folders: List<LibraryScanFolderRecord>,
    val files: List<LibraryScanFileRecord>,
    val tvCaches: List<CachedTvDetail>,
)
