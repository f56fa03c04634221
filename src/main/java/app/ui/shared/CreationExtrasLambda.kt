package app.ui.shared

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Kind 0 returns the owner produced by SettingsOwnerStoreLambda; otherwise the creation extras
// of the lazily created owner.
class CreationExtrasLambda(
    val kind: Int,
    val owner: Any
) : () -> Any {
    /**
     * Any kind other than 0 falls back to CreationExtras.Empty when the owner has no default
     * factory, never null.
     */
    override fun invoke(): Any = when (kind) {
        0 -> (owner as SettingsOwnerStoreLambda).invoke() as ViewModelStoreOwner
        else -> ((owner as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
