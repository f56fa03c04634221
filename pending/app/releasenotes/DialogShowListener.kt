/*
 * When the edit dialog appears, attaches FetchItemCoroutine with every input and context value to
 * the positive button.
 */
package app.releasenotes

import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuSource

internal class DialogShowListener(
    private val keywordInput: AutoCompleteTextView,
    private val nameInput: EditText,
    private val valueInput: EditText,
    private val dialog: AlertDialog,
    private val activity: DanmuSettingsActivity,
    private val config: DanmuSource,
    private val history: ArrayList<String>,
    private val options: List<String>
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        // getButton only returns the button once the dialog is shown, which is why this runs in
        // onShow. Replacing the button's own click listener stops the dialog from dismissing
        // automatically on tap.
        val saveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        saveBtn.setOnClickListener(
            FetchItemCoroutine(keywordInput, nameInput, valueInput, dialog, activity, config, history, options)
        )
    }
}
