package app.callbacks

import android.view.View
import androidx.core.widget.NestedScrollView
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

/**
 * Observer of the general settings screen's app icon request ([kind] 2, the one callback of this
 * kind set): a raised request is lowered and the icon choices below the list are scrolled into
 * view. Any other value does nothing.
 */
class MainTabLambda(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value != true) return
        val activity = target as GeneralSettingsActivity
        activity.viewModel.actionTriggered.value = false
        val options = activity.findViewById<View>(R.id.default_icon_option) ?: return
        activity.findViewById<NestedScrollView>(R.id.scroll_view)?.smoothScrollTo(0, options.top)
    }
}
