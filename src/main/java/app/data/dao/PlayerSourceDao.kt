/*
 * Implements the player-source DAO over the Room database: each suspend method hands a query
 * object or write lambda to performSuspending, and each observe method wraps a query in createFlow
 * over the player_sources table, so the query runs again whenever that table changes. The
 * converter and adapters are fields because the helper objects are built with this DAO passed in
 * and reach them through it; PlayerSourceUpdater, for example, reads binder through its owner.
 */
package app.data.dao

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.data.access.DateConverter
import app.library.dao.PlayerSourcesByTypeQuery
import app.model.PlayerSource
import app.ui.callbacks.MagnifierAction
import com.melrelio.app.data.database.MediaLibraryDatabase_Impl
import kotlinx.coroutines.flow.Flow

class PlayerSourceDao(val database: MediaLibraryDatabase_Impl) : app.library.dao.PlayerSourceDao {

    val converter = DateConverter()

    val insertAdapter = PlayerSourceInsertAdapter(this)
    val deleteAdapter = PlayerSourceDeleteAdapter()
    /**
     * PlayerSourceUpdater reads this through owner.binder to fill every parameter of its UPDATE
     * statement.
     */
    val binder = PlayerSourceUpdateAdapter(this)

    // Read-only, outside a transaction.
    suspend fun findSource(key: String): Any? {
        val query = PlayerSourceByIdQuery(this, key)
        return performSuspending(database, true, false, query)
    }

    /**
     * Single-row flow keyed by id, which observeSource reuses with an unchecked cast.
     */
    fun observeSources(key: String): Flow<Any?> {
        val tables = arrayOf("player_sources")
        val query = PlayerSourceByIdQuery(this, key)
        return createFlow(database, false, tables, query)
    }

    /** Every source, by ascending order; re-emitted whenever player_sources changes. */
    @Suppress("UNCHECKED_CAST")
    fun observeSources(): Flow<List<PlayerSource>> =
        createFlow(database, false, arrayOf("player_sources"), PlayerSourcesQuery(this)) as Flow<List<PlayerSource>>

    // Writable, inside a transaction.
    suspend fun deleteSource(source: PlayerSource): Any? {
        // Uses the same flags as insert and update, so the delete runs writable and inside a
        // transaction.
        val action = MagnifierAction(1, this, source)
        return performSuspending(database, false, true, action)
    }

    override suspend fun insert(source: PlayerSource) {
        performSuspending(database, false, true, PlayerSourceInsertLambda(this, source))
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeBySourceId(type: String): Flow<List<PlayerSource>> =
        createFlow(database, false, arrayOf("player_sources"), PlayerSourcesByTypeQuery(this, type)) as Flow<List<PlayerSource>>

    override suspend fun update(source: PlayerSource) {
        // The source goes into a one-element list because PlayerSourceUpdater iterates a list and
        // skips null entries.
        performSuspending(database, false, true, PlayerSourceUpdater(this, arrayListOf<Any?>(source)))
    }

    /**
     * The unchecked cast holds only as long as PlayerSourceByIdQuery yields a PlayerSource or
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeSource(id: String): Flow<PlayerSource?> = observeSources(id) as Flow<PlayerSource?>

    override suspend fun getById(id: String): PlayerSource? =
        performSuspending(database, true, false, PlayerSourceByIdQuery(this, id)) as PlayerSource?

    override suspend fun deleteById(id: String) {
        // The id is bound with bindText, so only the row whose id matches exactly is deleted, and
        // use closes the statement afterwards.
        performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM player_sources WHERE id = ?").use { statement ->
                statement.bindText(1, id)
                statement.step()
            }
        }
    }
}
