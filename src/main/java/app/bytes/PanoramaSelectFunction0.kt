/*
 * Dispatches four no-argument callbacks by kind, casting the stored target per branch. They create
 * a fresh SQLite statement, return an activity's fully-drawn reporter, open the media source
 * management screen, and mark the home folder selector as loading before closing the swipe layout.
 */
package app.bytes

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.room.SharedSQLiteStatement
import app.ui.compose.MediaSourceIntents
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.utils.HMLog

class PanoramaSelectFunction0(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val target0 = target as SharedSQLiteStatement
                // createNewStatement is reached by reflection with access forced, and its result
                // becomes the callback's value.
                SharedSQLiteStatement::class.java.getDeclaredMethod("createNewStatement").apply { isAccessible = true }.invoke(target0)
            }
            1 -> {
                val target0 = target as FragmentActivity
                (target0 as ComponentActivity).fullyDrawnReporter
            }
            2 -> {
                val target0 = target as HomePanoramaFragment
                target0.startActivity(MediaSourceIntents.createManageIntent(target0.requireContext()))
                Unit
            }
            else -> {
                val target0 = target as HomeFragment
                val source = target0.viewModel.repository.folderSelector
                val wasSelected = source.isLoading
                // Loading is switched on, and its listener told true, only when it was off, so
                // repeated calls send no duplicate notifications.
                if (!wasSelected) {
                    source.isLoading = true
                    source.onLoadingChanged.invoke(true)
                }
                // isLoading is always true at this point, so the panorama flag is always set to true.
                source._folderSelectionLoading.value = if (!source.isLoading && source.hasSavedSelection) {
                    false
                } else {
                    true
                }
                HMLog.d("MediaSourceService", "Selected panorama")
                // binding is asserted non-null, so this throws once the fragment's view is gone.
                val binding = target0.binding!!
                binding.homeSwipeLayout.close()
                Unit
            }
        }
    }
}
