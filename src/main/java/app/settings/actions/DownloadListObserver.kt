/*
 * Stores a new downloads list on the activity, then asks the activity to refresh its list.
 */
package app.settings.actions

import com.melrelio.app.ui.home.settings.DownloadManagementActivity

internal class DownloadListObserver(
    private val activity: DownloadManagementActivity
) : Function1<MutableList<Any?>, Unit> {
    override fun invoke(
        items: MutableList<Any?>
    ): Unit {
        activity.downloads = items as List<app.model.MediaDownloadEntity>
        activity.updateList()
    }
}
