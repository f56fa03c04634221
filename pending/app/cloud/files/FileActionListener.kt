/*
 * Turns a choice in a file action dialog into an action on one cloud file by reading the tapped
 * label from items and matching it against localized action strings. "Add to library" builds a
 * library intent from the file's media item and a source path that depends on the file's type. The
 * recommendation, external-play and collection choices each run a suspend action object in the
 * fragment's view lifecycle scope, so that work ends when the view is destroyed.
 */
package app.cloud.files

import app.res.FeedbackUtils
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.browse.model.CloudFile
import app.data.net.LibrarySourceItem
import app.data.net.ParcelSource
import app.data.net.ShareSource
import app.data.net.StrmRepository
import app.mediadetail.LibraryIntents
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.util.SearchHistory
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import kotlinx.coroutines.launch

class FileActionListener(
    private val items: ArrayList<String>,
    private val fragment: CloudStorageFragment,
    private val file: CloudFile,
    private val callback: LibraryScrapeService?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which is used directly as an index into items, and a label only triggers an action if it
        // equals the localized string exactly.
        val item = items[which]
        val selectedItem = item
        val f = fragment
        val file = file
        when {
            selectedItem == FeedbackUtils.getLocalizedString(R.string.action_add_to_library) -> {
                val context = f.requireContext()
                val media = file.mediaItem()
                // Prefer the alternate name over the raw name.
                val name = media.alternateName ?: media.name
                // ParcelSource paths join the account's prefix and suffix with "+", while share
                // and strm entries supply their own paths.
                val path = when (file) {
                    is ParcelSource -> { val account = file.account; "${account.pathPrefix()}+${account.pathSuffix()}" }
                    is ShareSource -> file.share.sharePath()
                    is StrmRepository -> file.entry.entryPath()
                    else -> file.path
                }
                f.startActivity(LibraryIntents.create(context, LibrarySourceItem(media.id, name, media.name, path, file.name, file.mimeType())))
            }
            selectedItem == FeedbackUtils.getLocalizedString(R.string.action_recommend_movies) -> { val fragment = f; val provider = file;
            // callback may be null and is passed through unchanged.
            val service = callback; fragment.viewLifecycleOwner.lifecycleScope.launch { HotMoviesFeed(provider, service, fragment)() } }
            selectedItem == FeedbackUtils.getLocalizedString(R.string.action_recommend_tv) -> { val fragment = f; val provider = file;
            val service = callback; fragment.viewLifecycleOwner.lifecycleScope.launch { HotTvFeed(provider, service, fragment)() } }
            // These two choices, and any label matching no branch, close the dialog with no
            // effect.
            selectedItem == FeedbackUtils.getLocalizedString(R.string.action_show_related) -> Unit
            selectedItem == FeedbackUtils.getLocalizedString(R.string.cloud_delete_continuous) -> Unit
            selectedItem == FeedbackUtils.getLocalizedString(R.string.action_play_external) -> { val fragment = f;
            val provider = file; fragment.viewLifecycleOwner.lifecycleScope.launch { OpenFileAction(provider, fragment)() } }
            selectedItem == FeedbackUtils.getLocalizedString(R.string.action_collection) -> { val fragment = f; val provider = file;
            fragment.viewLifecycleOwner.lifecycleScope.launch { CollectionFeed(provider, fragment)() } }
        }
    }
}
