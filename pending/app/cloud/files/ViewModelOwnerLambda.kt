/*
 * Adapts a callable ItemMapper into a no-argument function returning a ViewModelStoreOwner.
 */
package app.cloud.files

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerLambda(val factory: ItemMapper) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = factory()
}
