package app.ui.shared

import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.settings.SettingsFragment

// Kind 0 returns the fragment itself; otherwise the ViewModelStore of the lazily created owner.
class SettingsOwnerStoreLambda(val kind: Int, val target: Any?) : () -> Any? {
    /**
     * Any kind other than 0 reads the Lazy, creating the owner on first call.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> target as SettingsFragment
        else -> ((target as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
    }
}
