/*
 * Returns one of three values chosen by kind. Kind 0 gives the creation extras of a lazily
 * resolved owner, kind 1 gives a supplier's result, and any other kind returns the source cast to
 * MediaLibraryFragment.
 */
package app.cloud.files

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.melrelio.app.ui.home.settings.MediaLibraryFragment

class ViewModelExtrasLambda(
    private val kind: Int,
    private val source: Any
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Reading value resolves the Lazy on first use.
                val owner = (source as Lazy<*>).value as ViewModelStoreOwner
                val hasDefault = owner as? HasDefaultViewModelProviderFactory
                // Owners without a default factory get CreationExtras.Empty.
                return hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            1 -> {
                val supplier = source as ViewModelOwnerSupplier
                return supplier.invoke()
            }
            else -> {
                return source as MediaLibraryFragment
            }
        }
    }
}
