/*
 * Restores a UrlAnnotation from its saved URL String; any other input fails the cast.
 */
@file:OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)

package app.text.savers

import androidx.compose.ui.text.UrlAnnotation

internal class UrlAnnotationRestorer : (Any?) -> UrlAnnotation {
    override fun invoke(any: Any?): UrlAnnotation {
        return UrlAnnotation(any as String)
    }
}
