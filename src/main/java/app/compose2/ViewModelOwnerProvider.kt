/*
 * Adapts a lambda into a Function0 that calls it again on every invoke.
 */
package app.compose2

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider(private val provider: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider()
}
