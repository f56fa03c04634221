/*
 * A no-argument callback that starts CloudStorageAddActivity from the held context each time it is
 * invoked.
 */
package app.search

import android.content.Context
import android.content.Intent
import com.melrelio.app.ui.home.cloud.CloudStorageAddActivity

internal class OpenCloudAddAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(
            Intent(context, CloudStorageAddActivity::class.java),
        )
    }
}
