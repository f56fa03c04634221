/*
 * Serves two callback roles, chosen by kind. As a Gson object constructor, it always throws a
 * JsonIOException carrying the target string. As an activity-result callback, it either forwards
 * the result to a function held in Compose state or opens a picked URI in the player.
 */
package app.json.support

import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import app.browse.model.LibraryLocator
import com.melrelio.app.R
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.player.PlayerActivity
import android.content.Intent

class ResultHandler(private val kind: Int, private val target: Any) : ObjectConstructor<Any>, ActivityResultCallback<Any?> {
    override fun construct(): Any = throw JsonIOException((target as String))

    override fun onActivityResult(result: Any?) {
        return when (kind) {
            // The lambda is read from the state when the result arrives, so if the state is
            // reassigned later, the new lambda is used without rebuilding this handler.
            1 -> (target as MutableState<(Any?) -> Unit>).value.invoke(result)
            else -> {
                val uri = result as Uri?
                if (uri != null) {
                    // Taking persistable read permission can throw, and the failure is swallowed
                    // so that the file still opens.
                    runCatching {
                        (target as HomeFragment).requireContext().contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    val fragment = target as HomeFragment
                    // The title falls back from the provider's display name to the last path
                    // segment, then to a localized string, so a null cursor, an empty cursor or a
                    // null name still yields text.
                    val name = fragment.requireContext().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                        if (it.moveToFirst()) it.getString(0) else null
                    } ?: uri.lastPathSegment ?: fragment.getString(R.string.player_error_playing)
                    val context = fragment.requireContext()
                    context.startActivity(Intent(context, PlayerActivity::class.java).apply {
                        putExtra("extra_media_file", LibraryLocator(uri.toString(), name))
                        putExtra("extra_title", name)
                    })
                }
                Unit
            }
        }
    }
}
