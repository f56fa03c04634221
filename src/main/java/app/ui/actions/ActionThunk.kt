/*
 * Runs one of several unrelated no-argument actions chosen by kind. Each branch casts the stored
 * target to the type it needs and returns that branch's result, which may be true, Unit or an
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui.actions

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.runtime.MutableState
import androidx.work.impl.WorkManagerImpl
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment

public class ActionThunk(public val kind: Int, public val target: Any?) : () -> Any? {
    /**
     * A target of the wrong type for the given kind fails with a ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            androidx.compose.ui.semantics.SemanticsConfiguration().also { c -> with(target as CoreTextFieldSemanticsModifierNode) { c.applySemantics() } }[androidx.compose.ui.semantics.SemanticsActions.OnLongClick].action!!()
            true
        }
        1 -> (target as WorkManagerImpl).rescheduleEligibleWork()
        2 -> (target as OnBackPressedDispatcher).onBackPressed()
        3 -> {
            (target as MutableState<Boolean>).value = false
            Unit
        }
        4 -> (target as HomePanoramaFragment).requireParentFragment()
        5 -> {
            val fragment = target as HomeFragment
            // Any value other than an explicit false counts as ready, including a value that has
            // not been set (null). Only a known false reloads the panorama.
            if (fragment.viewModel.hasMore.value != false) {
                val binding = fragment.binding!!
                binding.homeSwipeLayout.close()
                // The child fragment may be missing. In that case the pane still closes, but no
                // customization sheet opens.
                val panorama = fragment.childFragmentManager.findFragmentByTag("home_panorama") as? HomePanoramaFragment
                if (panorama != null) {
                    panorama.flagState.value = true
                }
            } else {
                fragment.loadPanorama()
            }
            Unit
        }
        else -> TextFieldScrollerPosition(target as Orientation, 0.0f)
    }
}
