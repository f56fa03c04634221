/*
 * Refreshes the activity's account after any activity result, then launches ItemSource on the
 * lifecycle scope if logged in, or otherwise clears pendingResult.
 */
package app.mediadetail

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.catalog.auth.AccountService
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.launch

internal class ActivityResultHandler(
    private val activity: MediaDetailActivity,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val account = AccountService.forActivity(activity)
        // The refresh runs before the login check so the check reads updated account state.
        account.refresh()
        if (account.isLoggedIn()) {
            activity.lifecycleScope.launch(block = ItemSource(activity))
        } else {
            activity.pendingResult = null
        }
    }
}
