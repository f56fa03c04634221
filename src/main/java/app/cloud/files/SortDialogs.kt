/*
 * Shows a single-choice dialog listing six fixed sort combinations, with the current combination
 * checked. A pick dismisses the dialog and reports the chosen field and order through the
 * callback, while cancel reports nothing.
 */
package app.cloud.files

import android.content.Context
import app.aliyun.SortField
import app.aliyun.SortOrder
import com.melrelio.app.R
import app.ui.widget.TvAlertDialogBuilder

object SortDialogs {

    /**
     * This order is the dialog's row order, and the clicked index is mapped back through this same
     * list.
     */
    private val sortOptions = listOf(
        SortOption(SortField.NAME, SortOrder.ASC),
        SortOption(SortField.NAME, SortOrder.DESC),
        SortOption(SortField.CREATE_TIME, SortOrder.DESC),
        SortOption(SortField.CREATE_TIME, SortOrder.ASC),
        SortOption(SortField.SIZE, SortOrder.DESC),
        SortOption(SortField.SIZE, SortOrder.ASC)
    )

    fun showSortDialog(
        context: Context,
        currentField: SortField,
        currentOrder: SortOrder,
        onSelected: (SortField, SortOrder) -> Unit
    ) {
        // Each label joins the field string and the order string as "field (order)".
        val labels = sortOptions.map { option ->
            val fieldLabel = context.getString(
                when (option.field) {
                    SortField.NAME -> R.string.cloud_sort_name
                    SortField.CREATE_TIME -> R.string.cloud_sort_time
                    SortField.SIZE -> R.string.cloud_sort_size
                }
            )
            val orderLabel = context.getString(
                if (option.order == SortOrder.ASC) R.string.cloud_sort_asc else R.string.cloud_sort_desc
            )
            "$fieldLabel ($orderLabel)"
        }
        // A pair that is not in the list gives -1, which is passed on as the checked position.
        val selectedIndex = sortOptions.indexOfFirst {
            it.field == currentField && it.order == currentOrder
        }

        TvAlertDialogBuilder(context, 0)
            .setTitle(R.string.cloud_sort_title)
            .setSingleChoiceItems(labels.toTypedArray(), selectedIndex) { dialog, which ->
                val option = sortOptions[which]
                // Dismissing first closes the dialog before onSelected runs.
                dialog.dismiss()
                onSelected(option.field, option.order)
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }
}
