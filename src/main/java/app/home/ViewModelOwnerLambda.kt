/*
 * Resolves one of two view-model inputs from the same lazy owner by kind: kind 0 gives its default
 * creation extras, and any other kind gives its ViewModelStore.
 */
package app.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelOwnerLambda(
    private val owner: Lazy<ViewModelStoreOwner>,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                // Owners without a default factory fall back to CreationExtras.Empty.
                val value = owner.value
                (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }

            else -> owner.value.viewModelStore
        }
}
