/*
 * Asks the user to confirm a metadata refresh for one media source. run looks up the titles
 * already linked to the source, builds a message naming the source and those titles, and shows a
 * dialog whose confirm button passes the activity and source to DialogConfirmClickListener.
 */
package app.library.ui

import app.media.CommonUtils
import app.model.PlayerSource
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

/**
 * 查询该来源关联的名称后，弹出刷新元数据的确认对话框。
 */
internal class ShowFolderInfoDialogJob(
    private val entry: PlayerSource,
    private val activity: MelreLioLibraryActivity,
) {
    suspend fun run() {
        // Falls back to the source type when the name is null.
        val displayName = entry.name ?: entry.type
        val titles = activity.libraryScrapeService.distinctTitles(entry.id)

        // Two titles such as A and B are joined as "A、B"; with none, a message without the list is
        // used.
        val message =
            if (titles.isEmpty()) {
                activity.getString(R.string.library_source_scrape_hint_empty, displayName)
            } else {
                activity.getString(
                    R.string.library_source_scrape_hint,
                    displayName,
                    titles.joinToString("、"),
                )
            }

        // configureDialog is applied after show() returns the shown dialog.
        TvAlertDialogBuilder(activity, 0)
            .setTitle(R.string.action_refresh_metadata)
            .setMessage(message)
            .setPositiveButton(R.string.action_refresh_metadata, DialogConfirmClickListener(activity, entry))
            .setNegativeButton(R.string.action_cancel, null)
            .show()
            .also { dialog ->
                CommonUtils.configureDialog(dialog, activity)
            }
    }
}
