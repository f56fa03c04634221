package app.ui.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class TvAlertDialogBuilder : MaterialAlertDialogBuilder {
    // The theme argument is not used; the default theme is applied
    constructor(context: Context, defStyleAttr: Int) : super(context, 0)

    constructor(context: Context, StyleReference: Int, defStyleAttr: Int) : super(
        context,
        StyleReference
    )

    /**
     * The show listener is attached after super.create, so every dialog this builder creates gets
     * it.
     */
    override fun create(): AlertDialog {
        val dialog = super.create()
        dialog.setOnShowListener(DialogShowListener(dialog))
        return dialog
    }
}
