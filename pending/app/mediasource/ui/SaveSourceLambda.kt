/*
 * Suspend callback that passes the draft PlayerSource to the activity view model's persistSource,
 * leaving the coroutine scope unused.
 */
package app.mediasource.ui

import android.widget.Toast
import app.model.PlayerSource
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.CoroutineScope

// 미디어 소스를 저장하고, 실패하면 토스트로 알린다.
class SaveSourceLambda(
    private val activity: MediaSourceManageActivity,
    private val draft: PlayerSource
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            activity.mediaSourceViewModel.value.persistSource(draft)
        } catch (throwable: Throwable) {
            Toast.makeText(
                activity,
                2131886814,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
