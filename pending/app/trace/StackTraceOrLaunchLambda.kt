/*
 * Kind 0 builds a Compose stack trace: it moves the slot writer to an optional anchor, then joins
 * the group frames with node frames from the error context, group frames first. Any other kind
 * launches a MediaPlaybackCoroutine in the activity's lifecycle scope.
 */
package app.trace

import X1.DetailHolder
import app.model.SelectableItem
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.runtime.tooling.buildTrace
import androidx.lifecycle.lifecycleScope
import app.media.detail.MediaPlaybackCoroutine
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.launch

class StackTraceOrLaunchLambda(
	private val first: Any?,
	private val second: Any?,
	private val third: Any?,
    private val kind: Int,
) : Function0<Any> {

	override fun invoke(): Any {
        return when (kind) {
            0 -> {
		val writer = second as SlotWriter
		(first as Anchor?)?.let { writer.seek(it) }
	val currentGroupStack = buildTrace(writer, null, writer.currentGroup, null)
	val lastGroupEntry = currentGroupStack.lastOrNull()
	val groupOffset = (lastGroupEntry)?.groupOffset
	// This offset comes from the innermost group frame and is null when the group trace is empty.
	// It is passed to the node trace builder, and when it is present it also replaces the first
	// node frame.
	var nodeStack = (third as OperationErrorContext).buildStackTrace(groupOffset)
	if (groupOffset != null) {
	if (nodeStack.isNotEmpty()) {
	val remainingNodes = nodeStack.drop(1)
	// Replace the first node frame with one carrying the group offset
	nodeStack = listOf(ComposeStackTraceFrame(null, groupOffset)) + remainingNodes
	}
	}
	currentGroupStack + nodeStack
}
            else -> {
		val activity = first as MediaDetailActivity
	// Because it runs in lifecycleScope, the coroutine is cancelled when the activity is
	// destroyed.
	activity.lifecycleScope.launch(
		block = MediaPlaybackCoroutine(second as DetailHolder, third as SelectableItem, activity)
	)
	Unit
}
        }
    }
}
