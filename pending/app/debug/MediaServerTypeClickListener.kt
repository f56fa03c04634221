/*
 * Handles a pick in the media-server type dialog: index 10 opens the IPTV editor, and every other
 * index shows a snackbar saying that type is not available in this build.
 */
package app.debug

import android.content.DialogInterface
import android.content.Intent
import app.analytics.getLocalizedString
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import com.melrelio.app.ui.iptv.IptvEditActivity

class MediaServerTypeClickListener(
    private val fragment: MediaLibraryFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Maps the dialog's item index to a type key; an index outside 0 to 10 gives an empty key,
        // which falls through to the snackbar.
        val str = when (which) {
            0 -> "plex"
            1 -> "emby"
            2 -> "jellyfin"
            3 -> "feiniu"
            4 -> "webdav"
            5 -> "smb"
            6 -> "aliyun"
            7 -> "baidu"
            8 -> "115"
            9 -> "evvanor"
            10 -> "iptv"
            else -> ""
        }
        if (str == "iptv") {
            fragment.startActivity(Intent(fragment.requireContext(), IptvEditActivity::class.java))
            return
        }
        // Duration -1 is Snackbar.LENGTH_SHORT; binding is asserted non-null, so this must run
        // while the fragment's view exists.
        Snackbar.make(fragment.binding!!.root, getLocalizedString(R.string.not_available_in_this_build, str), -1).show()
    }
}
