/*
 * Dispatches one of three single-argument operations by kind: read a proxy response's retry-after
 * header, get a recommendation item's stable id, or, for any other kind, draw a layout node's
 * content.
 */
package app.library.scan

import androidx.compose.ui.node.LayoutNodeDrawScope
import app.analytics.ProxyResponse
import catalog.CatalogRecommendationItem

class SwitchFunction1(private val kind: Int) : (kotlin.Any?) -> kotlin.Any? {
    override fun invoke(p1: kotlin.Any?): kotlin.Any? {
        when (kind) {
            0 -> {
                return (p1 as ProxyResponse).retryAfterHeader
            }
            1 -> {
                return (p1 as CatalogRecommendationItem).getStableId()
            }
            else -> {
                (p1 as LayoutNodeDrawScope).drawContent()
                return Unit
            }
        }
    }
}
