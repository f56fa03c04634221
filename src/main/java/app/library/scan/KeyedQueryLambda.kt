/*
 * Runs a MultiActionFunction2 built from the media DAO, both keys and the code 1 through Room's
 * suspending helper on the DAO's database.
 */
package app.library.scan

import androidx.room.util.performSuspending
import app.ui.shared.MultiActionFunction2

internal class KeyedQueryLambda(
    private val repository: LibraryScanRepository,
    private val legacyId: String?,
    private val mediaKey: String?
) {
    suspend operator fun invoke() =
        repository.cacheLookup.mediaDao.let { mediaDao ->
            performSuspending(
                mediaDao.database,
                true,
                false,
                MultiActionFunction2(mediaDao, legacyId, mediaKey, 1)
            )
        }
}
