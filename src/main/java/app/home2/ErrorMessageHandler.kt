/*
 * Turns a failure into a toast: it uses the throwable's localized message, or the loading_failed
 * string when that is null, and replaces the current error state.
 */
package app.home2

import android.content.Context
import androidx.compose.runtime.MutableState

// 오류 메시지(없으면 기본 문구)를 토스트 상태로 내보낸다.
class ErrorMessageHandler(
    private val context: Context,
    private val errorState: MutableState<PanoramaToast?>,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val msg = throwable.localizedMessage
            ?: context.getString(R.string.loading_failed)
        errorState.value = PanoramaToast(msg)
    }
}
