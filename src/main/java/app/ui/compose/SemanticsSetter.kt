package app.ui.compose

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.media.MediaInfoRecord

/**
 * For [kind] 0 sets the content description from the [target] record's subtitle;
 * otherwise stores the received float into the [target] state.
 */
class SemanticsSetter(
    private val kind: Int,
    private val target: Any?,
) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kind 0 expects p1 to be a SemanticsPropertyReceiver; a null record or subtitle
            // yields an empty description.
            0 -> {
                val subtitle =
                    (target as MediaInfoRecord?)?.subtitle ?: ""
                (p1 as SemanticsPropertyReceiver).contentDescription =
                    subtitle
            }

            else -> {
                (target as MutableFloatState).floatValue =
                    p1 as Float
            }
        }
    }
}
