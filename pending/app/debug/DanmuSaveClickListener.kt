/*
 * Turns the dialog's name, content and keyword fields into a DanmuItem and stores it through
 * DanmuStore, keyed by id. The name picks a preset, which supplies the encoding and, when the
 * content field is blank, the text. A blank keyword stops the save before anything is written and
 * leaves the dialog open. After writing, the listener reloads the activity's list and then closes
 * the dialog.
 */
package app.debug

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuEncoding
import com.melrelio.app.ui.player.danmu.DanmuItem
import com.melrelio.app.ui.player.danmu.DanmuStore
import java.util.UUID

/** Saves the entry edited in the dialog, replacing an existing one with the same id. */
class DanmuSaveClickListener(
    val nameInput: AutoCompleteTextView,
    val contentInput: EditText,
    val keywordInput: EditText,
    val dialog: AlertDialog,
    val activity: DanmuSettingsActivity,
    val original: DanmuItem?,
    val nameList: ArrayList<String>,
    val presets: List<DanmuEncoding>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A name not found in nameList gives -1, which falls back to preset 0.
        val idx = nameList.indexOf(nameInput.text.toString()).takeIf { it >= 0 } ?: 0
        val newItem = DanmuItem(
            original?.id() ?: UUID.randomUUID().toString(),
            contentInput.text?.toString()?.trim().orEmpty().ifEmpty { presets[idx].text() },
            presets[idx],
            keywordInput.text?.toString()?.trim().orEmpty()
        )
        val kw = newItem.keyword()
        if (kw.isNullOrBlank()) {
            keywordInput.error = activity.getString(R.string.danmu_dialog_keyword_required)
            return
        }
        val items = DanmuStore.load(activity).toMutableList()
        val index = items.indexOfFirst { it.id() == newItem.id() }
        if (index >= 0) items[index] = newItem else items.add(newItem)
        DanmuStore.save(activity, items)
        // The first entry saved while nothing is selected becomes the selected one.
        if (DanmuStore.selectedId(activity).isBlank()) {
            DanmuStore.setSelectedId(activity, newItem.id())
        }
        activity.loadItems()
        dialog.dismiss()
    }
}
