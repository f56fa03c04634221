/*
 * Click handler that closes the menu, copies the item's text to the system clipboard as plain text
 * labelled "review", then confirms with a short toast.
 */
package app.review

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.data.repository.ZaldaDex
import com.melrelio.app.R

class CopyReviewAction(
    private val context: Context,
    private val item: ZaldaDex,
    private val menuOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        menuOpen.value = false
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("review", item.text))
        Toast.makeText(context, R.string.review_copied, Toast.LENGTH_SHORT).show()
    }
}
