/*
 * Function wrapper that calls the given provider on each invocation and keeps no cached owner
 * between calls.
 */
package app.mediaserver.ui

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProviderLambda(private val ownerProvider: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProvider.invoke()
    }
}
