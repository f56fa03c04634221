/*
 * Supplies the view-model factory for kind 0 (FavoritesFragment) or any other kind
 * (TVMediaServerContentFragment): the lazy owner's default factory if it offers one, else the
 * fragment's own.
 */
package app.ui.favorites

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.ui.mediaserver.TVMediaServerContentFragment
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider2(val fragment: Fragment, val owner: Lazy<Any?>, val kind: Int) :
    Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Forces the lazy owner first; the fragment cast runs only on fallback and throws if kind
        // mismatches the fragment.
        0 -> ((owner.value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (fragment as FavoritesFragment).defaultViewModelProviderFactory
        else -> ((owner.value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (fragment as TVMediaServerContentFragment).defaultViewModelProviderFactory
    }
}
