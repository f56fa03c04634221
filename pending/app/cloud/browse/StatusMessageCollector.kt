/*
 * Each non-null message shows the loading view with the message text and hides the error and
 * content views, plus a short toast; null values change nothing.
 */
package app.cloud.browse

import android.view.View
import android.widget.Toast
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import kotlinx.coroutines.flow.FlowCollector

class StatusMessageCollector(
    private val fragment: CloudStorageFragment
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        if (value != null) {
            // Throws if the fragment's binding is already null.
            val binding = fragment.binding!!
            binding.loadingView.visibility = View.VISIBLE
            binding.errorView.visibility = View.GONE
            binding.contentView.visibility = View.GONE
            binding.messageText.text = value
            Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_SHORT).show()
        }
    }
}
