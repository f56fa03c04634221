/*
 * Handles a picked media file: keeps read access to its URI when allowed, finds a title and starts
 * the player with both. A null result, when nothing was picked, does nothing.
 */
package app.home.flow

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultCallback
import app.browse.model.LibraryLocator
import com.melrelio.app.R
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.player.PlayerActivity

internal class MediaPickResultHandler(
    private val fragment: HomeFragment,
) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        val uri = result ?: return
        // Failures are swallowed; the player starts either way.
        runCatching {
            fragment.requireContext().contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Falls back from the first row's display name to the URI's last path segment, then to a
        // generic string.
        val title =
            fragment.requireContext().contentResolver
                .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) else null
                } ?: uri.lastPathSegment ?: fragment.getString(R.string.open_media_file_title)
        val context = fragment.requireContext()
        val intent =
            Intent(context, PlayerActivity::class.java).apply {
                putExtra("extra_media_file", LibraryLocator(uri.toString(), title))
                putExtra("extra_title", title)
            }
        context.startActivity(intent)
    }
}
