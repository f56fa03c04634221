/*
 * Given a formatted cache size, builds the storage screen's two rows and submits them to
 * activity.storageAdapter, replacing its previous list. The cache row shows sizeString as trailing
 * text and opens a confirm dialog on click instead of clearing at once. The second row opens
 * DownloadsActivity. Each call rebuilds both rows.
 */
package app.debug

import android.content.Intent
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.StorageManagementActivity

class StorageItemsBuilder(
    private val activity: StorageManagementActivity,
) : (String) -> Unit {

    override fun invoke(sizeString: String) {
        val items = listOf(
            ActionItem(
                title = activity.getString(R.string.settings_storage_clear_cache),
                summary = activity.getString(R.string.storage_cache_description),
                trailing = sizeString,
                onClick = {
                    activity.showConfirmDialog(R.string.settings_storage_clear_cache, R.string.cleanup_cache_confirm)
                },
                actionLabel = activity.getString(R.string.storage_clear_action),
            ),
            ActionItem(
                title = activity.getString(R.string.storage_open_downloads),
                onClick = {
                    activity.startActivity(Intent(activity, DownloadsActivity::class.java))
                },
            ),
        )
        activity.storageAdapter.submitList(items)
    }
}
