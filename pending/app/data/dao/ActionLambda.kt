/*
 * Bundles three unrelated callbacks behind one Function1, picked by kind: 0 deletes a
 * library_folders row by id on a SQLite connection, 1 turns a CloudFile into a search sort key
 * against a captured keyword, and any other kind opens a media screen from a captured fragment.
 * The receiver o and the captured arg must have the types that kind expects, or the casts throw
 * ClassCastException.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import app.feed.MediaRef
import app.media.MediaNavigator
import app.search.JsonFieldReader
import app.browse.model.CloudFile
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

class ActionLambda(val kind: Int, val arg: Any?) : Function1<Any, Any?> {
    /**
     * Any kind other than 0 or 1 falls through to the navigation branch.
     */
    override fun invoke(o: Any): Any? = when (kind) {
        0 -> (o as SQLiteConnection).libraryFolderDeleter(arg as String?)
        1 -> {
            // Sort key, lower first: how well the name matches the keyword, then the kind of file.
            val file = o as CloudFile
            val name = file.name
            val isVideo = file.isVideo
            val isDirectory = file.isDirectory
            val isAudio = file.isAudio
            val keyword = arg as String
            val normalizedName = JsonFieldReader.normalize(name)
            val normalizedKeyword = JsonFieldReader.normalize(keyword)
            val matchRank = when {
                normalizedName == normalizedKeyword -> 0
                normalizedName.startsWith(normalizedKeyword) -> 1
                normalizedName.contains(normalizedKeyword) -> 2
                else -> 3
            }
            // Videos rank ahead of directories, and a file flagged as both directory and video
            // takes the directory rank because that check comes first.
            val typeRank = when {
                isDirectory -> 1
                isVideo -> 0
                isAudio -> 2
                else -> 3
            }
            // Four type slots per match rank keep match quality dominant: a directory whose name
            // starts with the keyword scores 1*4+1 = 5, which still sorts before a video that only
            // contains it, at 2*4+0 = 8.
            matchRank * 4 + typeRank
        }
        else -> {
            val media = o as MediaRef
            val mode = MediaVideoListActivity.DEFAULT_MODE
            val fragment = arg as MediaServerContentFragment
            val context = fragment.requireContext()
            // requireContext throws if the fragment is not attached, and this branch returns Unit.
            fragment.startActivity(MediaNavigator.createIntent(context, media.kind, media.id))
        }
    }

    private fun SQLiteConnection.libraryFolderDeleter(id: String?) {
        val sql = "DELETE FROM library_folders WHERE id = ?"
        prepare(sql).use { statement ->
            val stmt = statement
            // A null id is bound as SQL NULL, and because id = NULL is never true in SQL, no row
            // is deleted in that case.
            if (id == null) {
                stmt.bindNull(1)
            } else {
                stmt.bindText(1, id)
            }
            // A single step runs the DELETE, and use closes the statement even if step throws.
            stmt.step()
        }
    }
}
