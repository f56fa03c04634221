/*
 * Stores the URI returned by a document picker on the IptvEditActivity, along with its display
 * name, and then refreshes the file controls; a null result changes nothing.
 */
package app.iptv.ui

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultCallback
import com.melrelio.app.ui.iptv.IptvEditActivity

class FilePickedCallback(val activity: IptvEditActivity) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        result?.let { uri ->
            handlePickedFile(uri)
        }
    }

    private fun handlePickedFile(uri: Uri) {
        // A failure to persist read access is swallowed, so the URI is still stored.
        try {
            activity.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (_: Throwable) { }
        activity.fileUri = uri.toString()

        // A null cursor or an empty result both give an empty name.
        activity.fileName = activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else ""
        } ?: ""

        val currentName = activity.name.text
        // The name field is filled from the file only when it is blank or exactly "IPTV".
        val hasUserName = currentName.isNotBlank() && activity.name.text.toString() != "IPTV"
        if (!hasUserName) activity.name.setText(activity.fileName.trim())

        activity.updateFileControls()
    }
}
