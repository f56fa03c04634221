/*
 * Invokes the captured thunk and casts its result to a ViewModelStoreOwner, and a mismatch throws.
 */
package app.home2

import androidx.lifecycle.ViewModelStoreOwner
import app.ui.callbacks2.DispatchThunk

class ViewModelStoreOwnerLambda(private val provider: DispatchThunk) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
