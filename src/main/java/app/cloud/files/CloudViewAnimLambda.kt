/*
 * Picks one of three zero-argument actions by kind. Kind 0 animates the cloud picker chevron to 90
 * degrees. Kind 1 hides an IPTV player's controls. Other kinds fill a semantics configuration from
 * the target node and invoke its long-click action, returning true; this throws when the node sets
 * no long-click action.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.cloud.files

import android.view.View
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class CloudViewAnimLambda(val kind: Int, val target: Any) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // The rotation target is absolute, so repeating the call leaves the chevron at 90 degrees
        // rather than turning it further.
        0 -> { (target as CloudStorageFragment).binding.imgCloudPickerChevron.animate().rotation(90f); Unit }
        1 -> { (target as IptvPlayerActivity).controls.visibility = View.GONE; Unit }
        else -> { androidx.compose.ui.semantics.SemanticsConfiguration().also { c -> with(target as CoreTextFieldSemanticsModifierNode) { c.applySemantics() } }[androidx.compose.ui.semantics.SemanticsActions.OnLongClick].action!!(); true }
    }
}
