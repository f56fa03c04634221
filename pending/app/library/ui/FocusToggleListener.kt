/*
 * Reacts to focus changes on an inline cloud option. While the option is focused, the cloud hint
 * is hidden and the activity's shared panel is pointed at the option's type and shown. When focus
 * leaves, the hint returns, the panel is hidden and its view model is reset. The panel is left
 * alone when cloudPanelHolder is null.
 */
package app.library.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

/** Hides the cloud hint and shows the inline login panel for the option while it has focus. */
internal class FocusToggleListener(private val activity: MelreLioLibraryActivity, private val option: InlineCloudOption) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        activity.findViewById<View>(R.id.tvCloudHint)?.visibility = if (hasFocus) View.GONE else View.VISIBLE
        val holder = activity.cloudPanelHolder
        if (holder != null) {
            // A null provider means focus was lost, and it drives the panel's visibility, loading
            // and reset below.
            val provider = if (hasFocus) option.type else null
            val panel = holder.panel
            panel.selectedProvider = provider
            panel.visibility = if (provider != null) View.VISIBLE else View.GONE
            // Loading only happens once the panel's owner is at least STARTED. An option focused
            // before then only sets selectedProvider and shows the panel, without loading
            // anything.
            if (provider != null && panel.owner.lifecycle.currentState.isAtLeast(
                    Lifecycle.State.STARTED
                )
            ) {
                panel.viewModel.loadByType(provider)
            } else if (provider == null) {
                panel.viewModel.reset()
            }
        }
    }
}
