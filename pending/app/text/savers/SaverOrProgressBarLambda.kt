/*
 * Chooses by kind: 0 returns g's result, 1 tests whether a ContentRow is a SectionWithMedia, and
 * any other kind builds a ProgressBar from a Context.
 */
package app.text.savers

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.compose.ui.text.g
import app.media.ContentRow
import app.media.SectionWithMedia
import com.melrelio.app.R

internal class SaverOrProgressBarLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        return when (kind) {
            0 -> g(any)
            1 -> (any as ContentRow) is SectionWithMedia
            else -> {
                val ctx = any as Context
                // The spinner is tinted with the brand colour and given a download-progress
                // description for accessibility.
                ProgressBar(ctx).apply {
                    indeterminateTintList = ColorStateList.valueOf(ctx.getColor(R.color.nord_brand_nc))
                    contentDescription = ctx.getString(R.string.description_download_circular_progress)
                }
            }
        }
    }
}
