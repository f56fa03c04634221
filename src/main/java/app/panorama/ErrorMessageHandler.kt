/*
 * Turns a failure into a PanoramaToast in errorState. It uses the throwable's localized message,
 * or the play-queue load failure string when that message is null.
 */
package app.panorama

import android.content.Context
import androidx.compose.runtime.MutableState

class ErrorMessageHandler(
    val context: Context,
    val errorState: MutableState<PanoramaToast?>
) : Function1<Throwable, Unit> {
    override operator fun invoke(error: Throwable) {
        val message = error.localizedMessage
            ?: context.getString(R.string.play_queue_load_failed)
        errorState.value = PanoramaToast(message)
    }
}
