package app.recommend

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.melrelio.app.ui.home.discover.DiscoveryFragment

/**
 * Serves as the window insets listener of a [DiscoveryFragment] and as a component
 * factory that always returns the wrapped value.
 */
class DiscoveryInsetsListener(
        private val value: Any
) : OnApplyWindowInsetsListener, ComponentFactory<Any> {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        (value as DiscoveryFragment).binding!!.contentContainer.let {
            // The container's height becomes the top system bar inset, reserving space under the
            // status bar.
            it.layoutParams.height = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            ).top
            // Reassigning the same params makes the view request a new layout so the height
            // applies.
            it.layoutParams = it.layoutParams
        }
        // Insets are returned unconsumed so other views still receive them.
        return insets
    }

    /**
     * Returns the same wrapped instance on every call.
     */
    override fun create(container: ComponentContainer): Any {
        return value
    }
}
