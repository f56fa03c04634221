/*
 * Draws a small circular badge that marks an item as a movie or a series, and stays hidden until
 * setCategory gets a non-null type. setCategory sets the icon, a translucent colored oval with a
 * thin white stroke, and the content description together, and onSizeChanged keeps the icon inset
 * in proportion to the view size.
 */
package com.melrelio.app.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import catalog.MediaType2
import com.melrelio.app.R
import kotlin.math.min
import kotlin.math.roundToInt

class MediaCategoryBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs, 0) {
    init {
        // Takes no touch or focus; the content description still carries the category for
        // accessibility.
        isClickable = false
        isFocusable = false
        scaleType = ImageView.ScaleType.FIT_CENTER
        elevation = resources.displayMetrics.density * 4f
        isVisible = false
    }

    fun setCategory(contentType: MediaType2?) {
        // Null also clears the image and the description, so nothing from an earlier category
        // remains.
        if (contentType == null) {
            isVisible = false
            contentDescription = null
            setImageDrawable(null)
            return
        }

        // Any non-null type other than MOVIE gets the series icon, color and description.
        val movie = contentType == MediaType2.MOVIE
        setImageResource(if (movie) R.drawable.hm_ic_movie else R.drawable.hm_ic_series)
        imageTintList = ColorStateList.valueOf(context.getColor(R.color.hm_white))
        // The fill alpha is 255*0.88 = 224.4, rounded to 224, and the stroke alpha is 255*0.22 =
        // 56.1, rounded to 56.
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(
                ColorUtils.setAlphaComponent(
                    context.getColor(if (movie) R.color.hm_primary else R.color.hm_gree_dark),
                    (255 * 0.88f).roundToInt(),
                ),
            )
            // Half a dp, but at least 1px: density 1.5 gives 0.75, raised to 1px, and density 3
            // gives 1.5, rounded to 2px.
            setStroke(
                (resources.displayMetrics.density * 0.5f).roundToInt().coerceAtLeast(1),
                ColorUtils.setAlphaComponent(context.getColor(R.color.hm_white), (255 * 0.22f).roundToInt()),
            )
        }
        contentDescription = context.getString(
            if (movie) R.string.category_movie else R.string.category_series,
        )
        isVisible = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Pads each edge by 19% of the shorter side; a 100×80 view gets 15.2, rounded to 15px.
        val iconPadding = (min(w, h) * 0.19f).roundToInt()
        setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
    }
}
