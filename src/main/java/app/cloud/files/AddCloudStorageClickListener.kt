/*
 * Starts CloudStorageAddActivity from a CloudStorageFragment on click; the clicked view is
 * ignored, so it may be null.
 */
package app.cloud.files

import android.content.Intent
import android.view.View
import com.melrelio.app.ui.home.cloud.CloudStorageAddActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class AddCloudStorageClickListener(val fragment: CloudStorageFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // requireContext throws when the fragment is not attached to a context.
        val context = fragment.requireContext()
        val intent = Intent(context, CloudStorageAddActivity::class.java)
        fragment.startActivity(intent)
    }
}
