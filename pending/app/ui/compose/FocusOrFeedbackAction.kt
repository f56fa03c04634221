/*
 * One function object serves three callbacks, chosen by kind: 0 clears focus on the held
 * FocusManager, 1 asks a SaveableStateRegistry whether the argument can be saved, and any other
 * kind applies a feedback category picked by index.
 */
package app.ui.compose

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.focus.FocusManager
import com.melrelio.app.ui.home.settings.feedback.FeedbackCategory
import com.melrelio.app.ui.home.settings.FeedbackActivity

class FocusOrFeedbackAction(private val kind: Int, private val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val other = target
        when (kind) {
            0 -> {
                (other as FocusManager).clearFocus()
                return Unit
            }
            1 -> {
                val preCheck = other as SaveableStateRegistry?
                return preCheck?.canBeSaved(p1!!) ?: true
            }
            else -> {
                p1 as Int
                val category = FeedbackCategory.entries[p1]
                val activity = other as FeedbackActivity
                activity.symptom = category
                activity.refreshLabels()
                return Unit
            }
        }
    }
}
