/*
 * Ties QR loading to the panel lifecycle: on start it loads the selected provider if one is set,
 * and on stop it resets the view model.
 */
package app.login.cloud

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.melrelio.app.ui.cloudlogin.CloudQrLoginPanel

class PanelLifecycleObserver(
  private val panel: CloudQrLoginPanel, private val viewModel: QrViewModel,
) : DefaultLifecycleObserver {
  override fun onStart(owner: LifecycleOwner) {
    panel.selectedProvider?.let { viewModel.loadByType(it) }
  }

  override fun onStop(owner: LifecycleOwner) {
    viewModel.reset()
  }
}
