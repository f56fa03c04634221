/*
 * Receives messages from the error flow and switches the cloud storage screen into its error
 * state. The error layout is shown, the list and loading views are hidden, the message is set, and
 * a short toast repeats it. A null value is ignored, so it never hides an error already on screen.
 */
package app.cloud.files

import android.view.View
import android.widget.Toast
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import kotlinx.coroutines.flow.FlowCollector

class ErrorMessageCollector(val fragment: CloudStorageFragment) : FlowCollector<String?> {
    override suspend fun emit(errorMsg: String?) {
        if (errorMsg != null) {
            // binding!! throws NullPointerException if the fragment's binding is null when a
            // message arrives.
            fragment.binding!!.errorLayout.visibility = View.VISIBLE
            fragment.binding!!.listLayout.visibility = View.GONE
            fragment.binding!!.loadingView.visibility = View.GONE
            fragment.binding!!.errorMessage.text = errorMsg
            Toast.makeText(fragment.requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
        }
    }
}
