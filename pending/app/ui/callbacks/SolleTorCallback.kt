/*
 * Works as a small callback table keyed by mode: mode 0 passes target and value to SnapshotKt.a,
 * mode 1 sets a semantics content description, and any other mode shows a message as a long toast.
 */
package app.ui.callbacks

import android.widget.Toast

import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

class SolleTorCallback(val mode: Int, val target: Any?) : (Any?) -> Any? {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(value: Any?): Any? =
		when (mode) {
			0    ->
				SnapshotKt.a(target as (SnapshotIdSet) -> Any?, value as SnapshotIdSet)
			
			1    -> {
				val receiver: SemanticsPropertyReceiver = value as SemanticsPropertyReceiver
				receiver.contentDescription = target as String
				Unit
			}
			
			else -> {
				// Error messages
				val message = value as String?
				message?.let { msg ->
					Toast.makeText(
						target as SolleTorActivity,
						msg,
						Toast.LENGTH_LONG
					).show()
				}
				// A null message skips the toast; the branch returns Unit either way.
				Unit
			}
		}
}
