/*
 * Returns the fragment from FragmentProvider, typed as a ViewModelStoreOwner.
 */
package app.settings.actions

class ViewModelStoreOwnerProvider(
        val provider: FragmentProvider,
) : () -> androidx.lifecycle.ViewModelStoreOwner {
    override fun invoke(): androidx.lifecycle.ViewModelStoreOwner = provider.invoke()
}
