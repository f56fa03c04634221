package app.ui.widget

import android.content.Context
import android.content.DialogInterface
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

    // Title and choices keep the builder's own type, so a chain can end with its one-argument buttons.
    override fun setTitle(titleId: Int): TvAlertDialogBuilder = apply { super.setTitle(titleId) }

    override fun setSingleChoiceItems(items: Array<out CharSequence?>?, checkedItem: Int, listener: DialogInterface.OnClickListener?): TvAlertDialogBuilder =
        apply { super.setSingleChoiceItems(items, checkedItem, listener) }

    /** A button that only closes the dialog. */
    fun setNegativeButton(textId: Int): TvAlertDialogBuilder = apply { setNegativeButton(textId, null) }

    fun setNegativeButton(text: CharSequence): TvAlertDialogBuilder = apply { setNegativeButton(text, null) }

    fun setTitleRes(titleId: Int): TvAlertDialogBuilder = apply { setTitle(titleId) }

    fun setNegativeButtonRes(textId: Int): TvAlertDialogBuilder = apply { setNegativeButton(textId, null) }

    fun setPositiveButtonRes(textId: Int, listener: DialogInterface.OnClickListener?): TvAlertDialogBuilder =
        apply { setPositiveButton(textId, listener) }
}
