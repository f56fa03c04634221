/*
 * Returns the held fragment cast to FavoritesFragment for kind 0, otherwise to
 * TVMediaServerContentFragment; a fragment of the other type throws ClassCastException.
 */
package app.ui.favorites

import androidx.fragment.app.Fragment
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.ui.mediaserver.TVMediaServerContentFragment
import kotlin.jvm.internal.Lambda

class FragmentProvider2(val kind: Int, val fragment: Fragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment as FavoritesFragment
        else -> fragment as TVMediaServerContentFragment
    }
}
