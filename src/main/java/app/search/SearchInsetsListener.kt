/*
 * Applies window insets to the search screen. The toolbar's top padding matches the system bar top
 * inset, the root view gets side padding unless the fragment is a root tab, and the larger of the
 * navigation bar and keyboard bottom insets goes into the fragment's bottomInset. The insets are
 * returned unchanged.
 */
package app.search

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.binding.SearchBinding
import com.melrelio.app.ui.home.search.SearchFragment
import kotlin.math.max

internal class SearchInsetsListener(private val binding: SearchBinding, private val fragment: SearchFragment) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.ime())

        // Only the top padding is replaced, so repeated inset passes set it again rather than
        // adding to it.
        binding.searchToolbar.setPadding(
            binding.searchToolbar.getPaddingLeft(),
            systemBarsInsets.top,
            binding.searchToolbar.getPaddingRight(),
            binding.searchToolbar.getPaddingBottom()
        )

        // Side insets are only applied when the fragment is not shown as a root tab
        if (fragment.arguments?.getBoolean("root_tab") != true) {
            binding.getRoot().setPadding(
                systemBarsInsets.left,
                binding.getRoot().getPaddingTop(),
                systemBarsInsets.right,
                binding.getRoot().getPaddingBottom()
            )
        }

        // Taking the max keeps the offsets from stacking: with a 48 px navigation bar and an 800
        // px keyboard, bottomOffset is 800, not 848.
        val bottomOffset = max(insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom, imeInsets.bottom)

        // This is written on every inset pass, including when the keyboard closes.
        fragment.bottomInset.intValue = bottomOffset

        return insets
    }
}
