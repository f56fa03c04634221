/*
 * Hooks a save handler onto the positive button of a danmu source dialog once it is visible. The
 * handler gets the form fields, the dialog, the activity, the current item (possibly null) and
 * both lists.
 */
package app.debug

import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuEncoding
import com.melrelio.app.ui.player.danmu.DanmuItem

class DialogShowListener(
    private val autoComplete: AutoCompleteTextView,
    private val nameInput: EditText,
    private val urlInput: EditText,
    private val dialog: AlertDialog,
    private val activity: DanmuSettingsActivity,
    private val current: DanmuItem?,
    private val list: ArrayList<String>,
    private val items: List<DanmuEncoding>
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // AlertDialog creates its buttons only when it is shown, so the button is looked up here
        // rather than when the dialog is built.
        val saveButton = dialog.getButton(android.app.Dialog.BUTTON_POSITIVE)
        // A listener set directly on the button skips the automatic dismiss, so the dialog stays
        // open until the save listener closes it.
        saveButton.setOnClickListener(
            DanmuSaveClickListener(autoComplete, nameInput, urlInput, dialog, activity, current, list, items)
        )
    }
}
