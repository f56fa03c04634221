/*
 * A single Function0 chooses its work by kind: 0 builds an appearance repository from the
 * activity's application, 1 reports the active network as text, and any other kind delegates to
 * ShaderBrushSpan.a.
 */
package app.ui.composables

import android.net.ConnectivityManager
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import app.util.format.AppContainer
import timing.ImageLoader
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity

/** Supplier whose work is chosen by [kind]; [receiver] is the captured object. */
internal class ContextSupplier(val kind: Int, val receiver: Any?) : Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      0 -> return AppContainer.appearanceRepositoryFactory.create ((receiver as MediaServerDetailActivity).application)
      // A missing ConnectivityManager and a missing active network both yield "offline".
      1 -> return ((receiver as ImageLoader).context.getSystemService(ConnectivityManager::class.java)?.activeNetwork?.toString() ?: "offline")
      else -> return ShaderBrushSpan.a(receiver as ShaderBrushSpan)
    }
  }
}
