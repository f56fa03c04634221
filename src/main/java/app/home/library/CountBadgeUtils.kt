/*
 * Shows a count badge with a tinted media icon, and hides it when the count is not positive.
 */
package app.home.library

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melrelio.app.R
import kotlin.math.roundToInt

internal object CountBadgeUtils {

    fun bindCountBadge(
        view: TextView, count: Int, mediaType: String, sizeDp: Int
    ) {
        view.visibility = if (count > 0) View.VISIBLE else View.GONE
        if (count <= 0) return
        view.text = count.toString()

        val iconBase = if (mediaType == "movie")
            R.drawable.movie else R.drawable.movie_sign
        // mutate keeps the tint from changing other users of the same drawable; with no drawable,
        // the badge keeps its text but shows no icon.
        val icon = view.context.getDrawable(iconBase)?.mutate() ?: return
        icon.setTintList(ContextCompat.getColorStateList(
            view.context,
            if (mediaType == "movie")
                R.color.accent_media else R.color.accent))

        // setCompoundDrawables needs explicit bounds; 16 dp at density 2.0 gives a 32 px square.
        val pxSize = (sizeDp * view.resources.displayMetrics.density).roundToInt()
        icon.setBounds(0, 0, pxSize, pxSize)
        view.compoundDrawablePadding =
            (4 * view.resources.displayMetrics.density).roundToInt()
        view.setCompoundDrawables(icon, null, null, null)
    }
}
