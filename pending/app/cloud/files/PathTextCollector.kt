/*
 * Shows each non-null string from the flow in the fragment's message text and makes that view
 * visible; a null leaves the view unchanged, and binding must be non-null.
 */
package app.cloud.files

import android.view.View
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import kotlinx.coroutines.flow.FlowCollector

internal class PathTextCollector(private val fragment: CloudStorageFileFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val label = value
        if (label != null) {
            fragment.binding!!.messageText.text = label
            fragment.binding!!.messageText.visibility = View.VISIBLE
        }
    }
}
