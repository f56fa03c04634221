/*
 * Click listener that opens the favorites screen as a new activity, launched from the home
 * fragment's current context.
 */
package app.home.flow

import android.content.Intent
import android.view.View
import com.melrelio.app.ui.home.favorites.FavoritesActivity
import com.melrelio.app.ui.home.rec.HomeFragment

internal class FavoritesClickListener(
    private val fragment: HomeFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startActivity(Intent(fragment.requireContext(), FavoritesActivity::class.java))
    }
}
