/*
 * Depending on variant, either reads every library section row into entities, sorted by
 * order_index with created_at breaking ties, or forwards a clicked section to the poster wall
 * fragment. The target's type follows the variant: a DAO implementation for the query, or the
 * fragment for the click. Variant 0 expects an open SQLite connection as its argument and returns
 * the filled list, while the click variant returns Unit.
 */
package app.data.queries

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.model.LibrarySectionEntity
import app.data.model.LibrarySectionItem
import app.data.access.DateConverter
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import java.util.ArrayList

/**
 * One-argument callback. Variant 0 loads all library sections in display order,
 * any other variant opens the clicked section.
 */
class LoadSectionsQuery(
    val variant: Int,
    val target: Any,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> {
                val connection = p1 as SQLiteConnection
                val converters = (target as LibrarySectionDaoImpl).converters
                val statement = connection.prepare("SELECT * FROM library_sections ORDER BY order_index ASC, created_at ASC")
                val list: ArrayList<LibrarySectionEntity>
                try {
                    // Column positions are resolved once before stepping. getColumnIndexOrThrow
                    // throws if the result lacks a named column, and the finally block still
                    // closes the statement.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val mediaTypeIndex = getColumnIndexOrThrow(statement, "media_type")
                    val orderIndexIndex = getColumnIndexOrThrow(statement, "order_index")
                    val createdAtIndex = getColumnIndexOrThrow(statement, "created_at")
                    val updatedAtIndex = getColumnIndexOrThrow(statement, "updated_at")
                    list = ArrayList()
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        val name = statement.getText(nameIndex)
                        val mediaType = statement.getText(mediaTypeIndex)
                        // toInt keeps only the low 32 bits of the stored long.
                        val orderIndex = statement.getLong(orderIndexIndex).toInt()
                        val createdAt = DateConverter.fromTimestamp(
                            if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                        )
                        val updatedAt = DateConverter.fromTimestamp(
                            if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex)
                        )
                        // The !! asserts that both converted dates are non-null. A null conversion
                        // throws and aborts the whole load, so no partial list is returned.
                        list.add(LibrarySectionEntity(id, name, mediaType, orderIndex, createdAt!!, updatedAt!!))
                    }
                } finally {
                    statement.close()
                }
                list
            }
            else -> {
                val section = p1 as LibrarySectionItem
                (target as HomeLibraryPosterWallFragment).onSectionClicked(section)
                Unit
            }
        }
    }
}
