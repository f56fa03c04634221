/*
 * Body for a produceState that turns the device state's code into a QR ImageBitmap. Encoding runs
 * on Dispatchers.Default, away from the composition thread.
 */
package app.ui.shared

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap
import com.melrelio.app.service.trakt.TraktDeviceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QrBitmapProducer(private val deviceState: TraktDeviceState) {
  /**
   * As an extension on ProduceStateScope it can assign value directly. The code is read once per
   * call.
   */
  suspend fun ProduceStateScope<ImageBitmap?>.produce() {
    val traktCode = deviceState.code
    // Without a device code the state is reset to no bitmap
    value =
        if (traktCode == null) null
        else withContext(Dispatchers.Default) { QrBitmapTask(traktCode).createBitmap() }
  }
}
