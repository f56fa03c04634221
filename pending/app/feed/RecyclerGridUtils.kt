/*
 * Sets up a RecyclerView as a grid that starts with 3 columns, with spacing decoration and a
 * layout listener. That listener receives the cover width, the horizontal spacing and the layout
 * manager. The file also derives a typeface adjusted by the system font weight setting.
 */
package app.feed

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R

fun RecyclerView.setupGrid(gridAdapter: MediaAdapter) {
    val coverWidth = resources.getDimensionPixelSize(R.dimen.medialist_cover_width)
    val gridSpacingH = resources.getDimensionPixelSize(R.dimen.grid_spacing_h)
    val gridSpacingV = resources.getDimensionPixelSize(R.dimen.grid_spacing_v)
    val gridLayoutManager = GridLayoutManager(context, 3)
    layoutManager = gridLayoutManager
    adapter = gridAdapter
    addItemDecoration(GridSpacingDecoration(gridSpacingH, gridSpacingV))
    addOnLayoutChangeListener(RecyclerGridLayoutListener(coverWidth, gridSpacingH, gridLayoutManager, this))
}

/**
 * Returns null when nothing applies: below API 31, an undefined or zero adjustment, or no
 * typeface. For weight 400 with adjustment 300, the result has weight 700, clamped to 1..1000.
 */
fun maybeCopyWithFontWeightAdjustment(configuration: Configuration, typeface: Typeface?): Typeface? {
    if (Build.VERSION.SDK_INT < 31) return null
    if (configuration.fontWeightAdjustment == Int.MAX_VALUE || configuration.fontWeightAdjustment == 0) return null
    if (typeface == null) return null
    val weight = typeface.weight
    return Typeface.create(typeface, MathUtils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000), typeface.isItalic)
}
