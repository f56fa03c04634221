/*
 * Ignores the scope argument and replaces pendingSourceId's value with
 * ServerLabelFormatter.describe's result for the card's item, so observers of that state see the
 * new label.
 */
package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.CoroutineScope

// 서버 표시 이름을 비동기로 구해 액티비티 상태에 반영한다.
class LoadSourceTitleLambda(
    private val hostActivity: MediaSourceManageActivity,
    private val source: MediaServerCardState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        hostActivity.pendingSourceId.value = ServerLabelFormatter.describe(hostActivity, source.item)
    }
}
