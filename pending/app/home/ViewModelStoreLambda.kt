package app.home

import androidx.lifecycle.ViewModelStoreOwner
import app.cloud.files.ViewModelExtrasLambda

// kind 0 yields the owner's ViewModelStore, any other kind yields the owner itself.
private class ViewModelStoreLambda(private val kind: Int, private val source: Any) :
    Function0<Any> {
    /**
     * source must match kind: a Lazy owner for 0 and a ViewModelExtrasLambda otherwise, or the
     * cast throws.
     */
    override fun invoke(): Any =
        if (kind == 0)(source as Lazy<ViewModelStoreOwner>).value.viewModelStore
        else
            (source as ViewModelExtrasLambda).invoke() as ViewModelStoreOwner
}
