/*
 * Works in one of two roles, depending on what target is. As a DoubleFunction, it applies the
 * Rgb's oetf to a value. As an activity result callback, it records a picked document on the IPTV
 * edit activity: it takes a persistable read grant, stores the URI string and display name, may
 * fill the name field, then refreshes the file section.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.color

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import com.melrelio.app.ui.iptv.IptvEditActivity

class IptvFilePickCallback(private val target: Any) : DoubleFunction,
        ActivityResultCallback<Any?> {

    override fun invoke(value: Double): Double = (target as Rgb).oetf(value)

    override fun onActivityResult(result: Any?) {
        val activity = target as IptvEditActivity
        val uri = result as Uri? ?: return
        // Keep read access to the picked document; failures are ignored
        runCatching {
            activity.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.fileUri = uri.toString()
        val displayName = activity.contentResolver
            .query(uri, arrayOf("_display_name"), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else "" }
        activity.fileName = displayName ?: ""
        // Only replace the name when the user has not entered one yet
        if (activity.name.text.isBlank() || activity.name.text.toString() == "IPTV") {
            // For example, a file named list.m3u fills the name field with list.
            activity.name.setText(activity.fileName.substringBeforeLast("."))
        }
        activity.refreshFileSection()
    }
}
