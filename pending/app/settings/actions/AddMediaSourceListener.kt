/*
 * Maps a position in the add-source list to a type string. Position 10 opens IptvEditActivity and
 * returns at once, so no message is shown. Every other position only shows a short snackbar with
 * the type filled into the message. For example, which 4 gives "webdav", and that string is passed
 * into the message.
 */
package app.settings.actions

import android.content.DialogInterface
import android.content.Intent
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import com.melrelio.app.ui.iptv.IptvEditActivity
import app.analytics.getLocalizedString

internal class AddMediaSourceListener(
    private val fragment: MediaLibraryFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val fragment: MediaLibraryFragment = this.fragment

        val type: String
        // This order must match the order of the options in the dialog this listener is attached
        // to.
        when (which) {
            0 -> type = "plex"
            1 -> type = "emby"
            2 -> type = "jellyfin"
            3 -> type = "feiniu"
            4 -> type = "webdav"
            5 -> type = "smb"
            6 -> type = "aliyun"
            7 -> type = "baidu"
            8 -> type = "115"
            9 -> type = "evvanor"
            10 -> type = "iptv"
            else -> type = ""
        }

        // IPTV直接进IPTV编辑页
        if (type == "iptv") {
            fragment.startActivity(
                Intent(fragment.requireContext(), IptvEditActivity::class.java)
            )
            return
        }

        // binding!! needs the fragment's view to exist when the click arrives. Positions outside 0
        // to 10 also reach this message.
        Snackbar.make(
            fragment.binding!!.root,
            getLocalizedString(R.string.media_library_adding_source, type),
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
