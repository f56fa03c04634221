/*
 * Provides data access for player_sources on a MediaLibraryDatabase_Impl. Each query or update is
 * wrapped in a function object that receives this DAO, so it can reach the shared adapters and
 * converter. That object is then handed to Room's performSuspending or createFlow.
 */
package app.data.queries

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.data.detail.MagnifierOrTableFunction
import app.data.detail.SourceDispatchFunction
import app.model.PlayerSource
import app.data.access.DateConverter
import com.melrelio.app.data.database.MediaLibraryDatabase_Impl
import kotlinx.coroutines.flow.Flow

class PlayerSourceDao(val database: MediaLibraryDatabase_Impl) {
    val converter = DateConverter()
    /**
     * The adapters are built once per DAO and reused by every call.
     */
    val insertAdapter = PlayerSourceInsertAdapter(this)
    val deleteAdapter = PlayerSourceDeleteAdapter()
    val updateAdapter = PlayerSourceUpdateAdapter(this)

    // Read-only, outside a transaction.
    suspend fun findSource(id: String): Any? =
        performSuspending(database, true, false, FindSourceQuery(this, id))

    /**
     * The flow reruns the query and emits again whenever a write invalidates player_sources.
     */
    fun observeSource(id: String): Flow<Any?> {
        val tableNames = arrayOf("player_sources")
        val query = MagnifierOrTableFunction(1, this, id)
        return createFlow(database, false, tableNames, query)
    }

    // Writes inside a transaction.
    suspend fun updateSource(source: PlayerSource): Any? {
        val update = SourceDispatchFunction(1, this, source)
        return performSuspending(database, false, true, update)
    }
}
