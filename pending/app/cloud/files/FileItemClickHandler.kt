/*
 * Two single-argument callbacks share one sealed base. Fragment builds and shows a context menu
 * for a media item, and Activity applies a playback speed. Each variant casts its stored target
 * and its argument to the concrete types it expects, so a wrong argument type throws.
 */
package app.cloud.files

import app.aliyun.MediaFile
import app.util.PlayerSettings
import app.library.scan.LibraryScanRepository
import app.res.FeedbackUtils
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.player.PlaybackSpeedUpdater2
import com.melrelio.app.ui.player.PlayerActivity

sealed class FileItemClickHandler(
    private val kind: Int,
    protected val target: Any?,
) : (Any?) -> Any? {

    class Fragment(
        fragment: CloudStorageFileFragment,
    ) : FileItemClickHandler(0, fragment) {

        override fun invoke(item: Any?): Any? {
            item as MediaFile
            val fragment = target as CloudStorageFileFragment
            // The options are assembled in the order they are shown, and the same list is passed
            // to CloudFileMenuListener so it can map a clicked entry back to its label.
            val options = mutableListOf<String>()
            val downloadRepository = LibraryScanRepository.getInstance(fragment.requireContext())
            // A cached folder offers deleting the cache and the saved download path, while an
            // uncached folder offers saving the download.
            if (item.isFolder) {
                options.add(
                    if (item.isCached) FeedbackUtils.getLocalizedString(R.string.delete_cache)
                    else FeedbackUtils.getLocalizedString(R.string.save_download)
                )
                if (item.isCached) {
                    options.add(FeedbackUtils.getLocalizedString(R.string.download_saved_path))
                }
            }
            if (item.isNotRootPath) {
                options.add(FeedbackUtils.getLocalizedString(R.string.open_directory))
            }
            if (item.isNotRoot) {
                options.add(FeedbackUtils.getLocalizedString(R.string.aggregate_media_to_collection))
            }
            // Files get a share entry and folders get an aggregate-delete entry; properties is
            // always appended last.
            if (!item.isFolder) {
                options.add(FeedbackUtils.getLocalizedString(R.string.share))
            } else {
                options.add(FeedbackUtils.getLocalizedString(R.string.aggregate_delete))
            }
            options.add(FeedbackUtils.getLocalizedString(R.string.properties))
            TvAlertDialogBuilder(fragment.requireContext(), 0)
                .setTitle(item.name)
                .setItems(options.toTypedArray<CharSequence>(), CloudFileMenuListener(options, fragment, item, downloadRepository))
                .show()
            return Unit
        }
    }

    class Activity(
        activity: PlayerActivity,
    ) : FileItemClickHandler(1, activity) {

        /**
         * Records a telemetry event, applies the speed to the player if one exists, posts the UI
         * update, stores it as "playback_speed" and finally refreshes the playback state.
         */
        override fun invoke(speed: Any?): Any? {
            speed as Float
            val activity = target as PlayerActivity
            val playerViewModel = activity.viewModel
            playerViewModel.playbackTelemetry.recordEvent(
                eventName = "speed",
                params = mapOf("value_number" to speed.toDouble())
            )
            playerViewModel.player?.setSpeed(speed)
            playerViewModel.postToUi(PlaybackSpeedUpdater2(speed))
            PlayerSettings.getPreferences(activity).edit().putFloat("playback_speed", speed).apply()
            playerViewModel.refreshPlaybackState()
            return Unit
        }
    }
}
