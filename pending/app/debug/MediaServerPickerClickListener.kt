/*
 * Builds a list of server types from fixed labels and localized strings and shows it in a dialog
 * whose item clicks go to MediaServerTypeClickListener for the same fragment. Cancel is the only
 * button.
 */
package app.debug

import android.view.View
import app.analytics.getLocalizedString
import app.ui.widget.TvAlertDialogBuilder
import app.media.CommonUtils
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.MediaLibraryFragment

/** Shows the list of server types that can be added to the media library. */
class MediaServerPickerClickListener(val fragment: MediaLibraryFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Brand names stay literal while descriptive entries are looked up through
        // getLocalizedString, so the item order mixes both kinds.
        val typeNames = arrayOf(
            "Plex",
            "Emby",
            "Jellyfin",
            getLocalizedString(R.string.media_source_jellyfin_qr),
            "WebDAV",
            "SMB",
            getLocalizedString(R.string.media_source_add_google_drive),
            getLocalizedString(R.string.media_source_add_microsoft),
            getLocalizedString(R.string.media_source_add_webdav_onedrive),
            getLocalizedString(R.string.media_source_add_onedrive),
            "IPTV"
        )

        // requireContext throws if the fragment is not attached, so this click only works while
        // the fragment is on screen.
        val ctx = fragment.requireContext()
        val dlg = TvAlertDialogBuilder(ctx, 0).apply {
            setTitle(getLocalizedString(R.string.media_select_server_type))
            setItems(typeNames, MediaServerTypeClickListener(fragment))
            setNegativeButton(getLocalizedString(R.string.dialog_cancel))
        }.show()

        // Runs on the dialog returned by show(), so it acts on a dialog that is already displayed.
        CommonUtils.configureDialog(dlg, fragment.requireContext())
    }
}
