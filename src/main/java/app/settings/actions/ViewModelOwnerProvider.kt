/*
 * Adapts viewModelStoreProvider into a function that returns its result cast to
 * ViewModelStoreOwner; any other result throws ClassCastException.
 */
package app.settings.actions

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    val viewModelStoreProvider: () -> Any?,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = viewModelStoreProvider() as ViewModelStoreOwner
}
