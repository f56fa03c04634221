package app.data.dao

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.data.access.DateConverter
import app.model.PlayerSource
import app.ui.callbacks.MagnifierAction
import app.ui.callbacks.PlayerSourceFlowQuery
import com.melrelio.app.data.database.MediaLibraryDatabase_Impl
import kotlinx.coroutines.flow.Flow

class PlayerSourceDao(val database: MediaLibraryDatabase_Impl) {

    val converter = DateConverter()

    val insertAdapter = PlayerSourceInsertAdapter(this)
    val deleteAdapter = PlayerSourceDeleteAdapter()
    /**
     * PlayerSourceUpdater reads this to bind each source's columns into its update statement.
     */
    val binder = PlayerSourceUpdateAdapter(this)

    // Read-only, outside a transaction.
    suspend fun findSource(key: String): Any? {
        val query = PlayerSourceLookup(this, key)
        return performSuspending(database, true, false, query)
    }

    fun observeSources(key: String): Flow<Any?> {
        // The flow re-runs the query whenever player_sources changes. A query touching other
        // tables would not refresh on their changes.
        val tables = arrayOf("player_sources")
        val query = PlayerSourceFlowQuery(1, this, key)
        return createFlow(database, false, tables, query)
    }

    // Writable, inside a transaction.
    suspend fun deleteSource(source: PlayerSource): Any? {
        val action = MagnifierAction(1, this, source)
        return performSuspending(database, false, true, action)
    }
}
