package app.library.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.PlayerSource
import kotlinx.coroutines.flow.Flow

@Dao
interface PlayerSourceDao {
    /**
     * REPLACE means inserting a source whose primary key already exists overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(source: PlayerSource)
    
    /**
     * Matches on the type column; newest create_at comes first.
     */
    @Query("SELECT * FROM player_sources WHERE type = :type ORDER BY create_at DESC")
    fun observeBySourceId(type: String): Flow<List<PlayerSource>>

    @Update
    suspend fun update(source: PlayerSource)
    
    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM player_sources WHERE id = :id")
    suspend fun getById(id: String): PlayerSource?

    /** Emits the source with this id, null while no row has it, and again on every change. */
    @Query("SELECT * FROM player_sources WHERE id = :id")
    fun observeSource(id: String): Flow<PlayerSource?>

    @Query("DELETE FROM player_sources WHERE id = :id")
    suspend fun deleteById(id: String)
}
