/*
 * Handles the result of a document pick for the edit screen. It stores the chosen URI and its
 * display name on the activity, fills in the name field when it is still blank or the default, and
 * then refreshes the file section.
 */
package app.iptv.ui

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultCallback
import com.melrelio.app.ui.iptv.IptvEditActivity

class FilePickResultCallback(val activity: IptvEditActivity) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        // A cancelled pick delivers null and leaves every field unchanged.
        if (uri == null) return
        // A failure to keep long-term read access is swallowed, so the file is still recorded.
        runCatching {
            activity.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.fileUri = uri.toString()
        // A null cursor or one with no rows gives an empty name.
        activity.fileName = activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else ""
            }.orEmpty()
        if (activity.name.text.isNullOrBlank() || activity.name.text.toString() == "IPTV") {
            activity.name.setText(activity.fileName.f0())
        }
        activity.updateFileUi()
    }
}
