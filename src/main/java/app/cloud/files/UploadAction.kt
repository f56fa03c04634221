package app.cloud.files

import android.content.Context

/**
 * Opens the sort dialog on the view model's current field and order; a choice is stored and
 * applied through [ActionLambda.SortSelected].
 */
class UploadAction(
    private val context: Context,
    private val viewModel: FileListViewModel,
    private val prefs: CloudBrowserPrefs,
) : () -> Unit {
    override fun invoke() {
        val onSelected = ActionLambda.SortSelected(prefs, viewModel)
        SortDialogs.showSortDialog(context, viewModel.sortField.value, viewModel.sortOrder.value) { field, order ->
            onSelected(field, order)
        }
    }
}
