/*
 * Acts as a one-argument function whose behaviour is chosen by index, casting both the argument
 * and the target to the types that branch needs. Index 0 refreshes a MediaDetailActivity for a
 * newly chosen Episode. Any other index builds and shows an options dialog for a CloudFile inside
 * a CloudStorageFragment. Every branch returns Unit.
 */
package app.catalog2

import app.analytics.getLocalizedString
import app.browse.model.CloudFile
import app.cloud.browse.CloudOptionsListener
import app.data.model.Episode
import app.library.scan.LibraryScanRepository
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class CloudActionLambda(val index: Int, val target: Any) : (Any) -> Any {
    override fun invoke(it: Any): Any {
        when (index) {
            0 -> {
        val episode = it as Episode
        val activity = target as MediaDetailActivity

        // The switch is prepared before, and completed after, the header, play button, adapter and
        // action updates. Each step runs only when the current media value reports available, so a
        // null media value skips both.
        if (activity.viewModel.media.value?.isAvailable == true) {
            activity.prepareEpisodeSwitch()
        }
        activity.updateHeaderViews()
        activity.updatePlayButtonVisibility()
        activity.adapterHolder?.bind(episode)
        activity.updateActions(false)
        if (activity.viewModel.media.value?.isAvailable == true) {
            activity.completeEpisodeSwitch()
        }
    }

            else -> {
        val file = it as CloudFile
        val fragment: CloudStorageFragment =
            target as CloudStorageFragment

        // This same list goes to the listener along with the dialog items, so the listener sees
        // the labels in the order they are shown.
        val options: MutableList<String> = ArrayList<String>()
        val scanState = LibraryScanRepository.Companion.get(
            fragment.requireContext()
        )

        // For example, an offline video that can be copied and deleted yields remove, open
        // location, copy target, delete, source info and cancel. A non-video that allows neither
        // copy nor delete yields just info and cancel.
        if (file.isVideo()) {
            options.add(
                if (file.isOffline()) getLocalizedString(R.string.cloud_offline_remove) else getLocalizedString(
                    R.string.cloud_offline_cache
                )
            )
            if (file.isOffline()) {
                options.add(
                    getLocalizedString(R.string.cloud_offline_open_location)
                )
            }
        }
        if (file.canCopy()) {
            options.add(
                getLocalizedString(R.string.cloud_offline_copy_target)
            )
        }
        if (file.canDelete()) {
            options.add(getLocalizedString(R.string.delete))
        }

        if (!file.isVideo()) {
            options.add(getLocalizedString(R.string.info))
        } else {
            options.add(getLocalizedString(R.string.cloud_file_source_info))
        }

        // Cancel is added last, whatever the file allows.
        options.add(getLocalizedString(R.string.cancel))

        TvAlertDialogBuilder(fragment.requireContext(), 0).apply {
            setTitle(file.name)
            setItems(
                options.toTypedArray(),
                CloudOptionsListener(
                    options,
                    fragment,
                    file,
                    scanState
                )
            )
            show()
        }
    }
        }
        return Unit
    }
}
