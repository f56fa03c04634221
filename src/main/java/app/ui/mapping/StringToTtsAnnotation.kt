/*
 * Wraps a string in a VerbatimTtsAnnotation so that text-to-speech reads it verbatim.
 */
package app.ui.mapping

import androidx.compose.ui.text.VerbatimTtsAnnotation

class StringToTtsAnnotation : Function1<String, Any>
{
    override fun invoke(p: String): Any = VerbatimTtsAnnotation(p)
}
