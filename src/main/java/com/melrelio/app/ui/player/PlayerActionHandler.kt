/*
 * Kind 0 puts the player activity into picture-in-picture. Any other kind starts the library
 * section screen from a HomeFragment, with a null second argument.
 */
package com.melrelio.app.ui.player

import app.home.LibrarySectionIntents
import com.melrelio.app.ui.home.rec.HomeFragment

internal class PlayerActionHandler(private val kind: Int, private val target: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as PlayerActivity).enterPictureInPicture()
            else -> {
                val fragment = target as HomeFragment
                fragment.startActivity(LibrarySectionIntents.newIntent(fragment.requireContext(), null))
            }
        }
    }
}
