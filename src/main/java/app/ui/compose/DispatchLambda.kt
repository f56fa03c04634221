/*
 * Bundles five callbacks behind one Function1, and the id given at construction fixes which one
 * runs. Id 0 reports true to a boolean callback and returns a disposable that reports false. Id 1
 * applies a DanmuUiState to a PlayerActivity's overlay: it dedupes, sorts, compares a signature
 * and updates the status notice. Id 2 turns a DanmuUiState into a failed copy. Id 3 shows and
 * clears a FavoritesFragment error. Any other id forwards an ImeAction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui.compose

import android.widget.Toast
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.text.input.ImeAction
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.danmu.CommentDedupKey
import com.melrelio.app.ui.player.danmu.DanmuComment
import com.melrelio.app.ui.player.danmu.DanmuLaneOrderComparator
import com.melrelio.app.ui.player.danmu.DanmuLaneOrderTieComparator
import com.melrelio.app.ui.player.danmu.DanmuLoadState
import com.melrelio.app.ui.player.danmu.DanmuStartComparator
import com.melrelio.app.ui.player.danmu.DanmuStartThenEndComparator
import com.melrelio.app.ui.player.danmu.DanmuUiState
import app.res.FeedbackUtils

// The id picks which callback this instance runs
class DispatchLambda(val id: Int, val captured: Any?) : Function1<Any?, Any?> {

    /**
     * The casts of captured and obj match the id. A value of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(obj: Any?): Any? {
        return when (id) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val function1 = captured as Function1<Boolean, Unit>
                function1.invoke(true)
                // Disposing the effect reports false to the same callback.
                object : DisposableEffectResult {
                    override fun dispose() {
                        function1.invoke(false)
                    }
                }
            }
            1 -> {
                val danmuUiState = obj as DanmuUiState
                val playerActivity = captured as PlayerActivity
                playerActivity.controlsView.setDanmuEnabled(danmuUiState.isEnabled)
                val danmuOverlayView = playerActivity.danmuOverlayView
                var dedupedComments: List<DanmuComment> = danmuUiState.comments
                // A list of zero or one comments cannot hold duplicates, so it skips this pass.
                if (dedupedComments.size > 1) {
                    // Keep one comment per mode, time bucket and trimmed text
                    val linkedHashSet = LinkedHashSet<CommentDedupKey>()
                    val arrayList = ArrayList<DanmuComment>()
                    // LinkedHashSet.add returns false for a key it already holds, so only the
                    // first comment of each key, in this sorted order, is kept.
                    val sortedByStart = dedupedComments.sortedWith(DanmuStartThenEndComparator(DanmuStartComparator()))
                    for (danmuComment in sortedByStart) {
                        // The time bucket comes from dividing by dedupWindow and truncating. With
                        // a window of 2000, times 4100 and 5900 both fall in bucket 2 and collapse
                        // if mode and trimmed text match, while 6000 falls in bucket 3.
                        val commentDedupKey = CommentDedupKey(
                            danmuComment.mode,
                            (danmuComment.time / danmuOverlayView.dedupWindow).toInt(),
                            danmuComment.text.trim()
                        )
                        if (linkedHashSet.add(commentDedupKey)) {
                            arrayList.add(danmuComment)
                        }
                    }
                    dedupedComments = arrayList
                }
                val listSortedWith = dedupedComments.sortedWith(DanmuLaneOrderTieComparator(DanmuLaneOrderComparator()))
                // Signature of the list, used to skip relayout when nothing changed
                var i = 1
                for (danmuComment in listSortedWith) {
                    val partial = danmuComment.id.hashCode() + i * 31
                    i = danmuComment.time.hashCode() + partial
                }
                // commentsHash keeps the last signature, and comments are only replaced and laid
                // out again when it differs.
                if (i != danmuOverlayView.commentsHash) {
                    danmuOverlayView.commentsHash = i
                    danmuOverlayView.danmuList = listSortedWith
                    // An empty list leaves any current notice in place, so a status message can
                    // stay visible.
                    if (!listSortedWith.isEmpty()) {
                        danmuOverlayView.clearToast()
                    }
                    danmuOverlayView.rebuildLanes()
                }
                val danmuOverlayView2 = playerActivity.danmuOverlayView
                val unusedIndex = danmuOverlayView2.statusVersion
                val statusMessage = danmuUiState.statusMessage
                val statusRevision = danmuUiState.statusRevision
                // statusVersion keeps the last statusRevision, so the notice is only updated when
                // the revision changes.
                if (statusRevision != unusedIndex) {
                    danmuOverlayView2.statusVersion = statusRevision
                    // The check reads the overlay's danmuList, which has just been updated. A
                    // notice is shown only when no comments are displayed and the message is
                    // non-blank; otherwise it is cleared.
                    if (danmuOverlayView2.danmuList.isEmpty() && statusMessage != null && !statusMessage.isBlank()) {
                        danmuOverlayView2.showToast(statusMessage)
                    } else {
                        danmuOverlayView2.clearToast()
                    }
                }
                val danmuOverlayView3 = playerActivity.danmuOverlayView
                // The overlay stays enabled while a non-blank status message exists, even when
                // danmu is turned off.
                danmuOverlayView3.danmuEnabled = danmuUiState.isEnabled || !statusMessage.isNullOrBlank()
                Unit
            }
            2 -> {
                val danmuUiState2 = obj as DanmuUiState
                val message = (captured as Exception).message
                // The copy uses positional arguments. The last one is the exception message, or a
                // localized fallback string when the message is null.
                danmuUiState2.copy(
                    false, DanmuLoadState.FAILED, emptyList(), null, emptyList(), null,
                    message ?: FeedbackUtils.getLocalizedString(R.string.review_show_more)
                )
            }
            3 -> {
                val message = obj as String?
                if (message != null) {
                    val fragment = captured as FavoritesFragment
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                    fragment.viewModel.error.value = null
                }
                Unit
            }
            else -> {
                // The captured value is the text field's IME action handler.
                @Suppress("UNCHECKED_CAST")
                (captured as (ImeAction) -> Unit).invoke(obj as ImeAction)
            }
        }
    }

}
