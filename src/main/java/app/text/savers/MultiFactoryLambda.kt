/*
 * Chooses by kind: 0 wraps a String in a VerbatimTtsAnnotation, 1 returns a
 * CatalogRecommendationItem's stableId, and any other kind builds a brand-tinted ProgressBar from
 * a Context.
 */
package app.text.savers

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.compose.ui.text.VerbatimTtsAnnotation
import catalog.CatalogRecommendationItem
import com.melrelio.app.R

internal class MultiFactoryLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        return when (kind) {
            0 -> VerbatimTtsAnnotation(any as String)
            1 -> {
                val item = any as CatalogRecommendationItem
                item.stableId
            }
            else -> {
                val ctx = any as Context
                // The tint colour is looked up through ctx, so it follows that Context's theme and
                // configuration.
                ProgressBar(ctx).apply {
                    indeterminateTintList = ColorStateList.valueOf(ctx.getColor(R.color.nord_brand_nc))
                }
            }
        }
    }
}
