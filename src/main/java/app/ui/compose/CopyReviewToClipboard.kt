/*
 * Copy action for a review's menu: it closes the menu, puts the review's text on the system
 * clipboard as plain text labelled "review", and confirms with a short toast.
 */
package app.ui.compose

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.data.repository.ZaldaDex

class CopyReviewToClipboard(
    private val context: Context,
    private val review: ZaldaDex,
    private val menuExpanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // The menu is collapsed first, so it closes even if the copy below throws.
        menuExpanded.value = false
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE. The cast assumes the returned
        // service is a ClipboardManager.
        val clipboard = context.getSystemService("clipboard") as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("review", review.text))
        Toast.makeText(context, R.string.review_copied_toast, Toast.LENGTH_SHORT).show()
    }
}
