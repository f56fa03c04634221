/*
 * Shows the fragment's progress view while the collected flag is true and sets it to GONE, taking
 * no layout space, when it is false.
 */
package app.cloud.files

import android.view.View
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import kotlinx.coroutines.flow.FlowCollector

/** 根据加载状态切换进度视图的可见性。 */
class VisibilityCollector(private val fragment: CloudStorageFileFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // binding!! throws if a value arrives after the binding was set to null.
        val view = fragment.binding!!.progressView
        val visibility = if (value) View.VISIBLE else View.GONE
        view.visibility = visibility
    }
}
