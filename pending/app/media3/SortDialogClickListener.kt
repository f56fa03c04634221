package app.media3

import android.content.DialogInterface
import app.ui.shared.MediaVideoListAction

/**
 * Sort dialog click listener for handling sort field selection
 */
class SortDialogClickListener(
    private val viewModel: MediaVideoListViewModel,
    private val sortOptions: List<ActorDetailViewModel>,
    private val onSortChanged: MediaVideoListAction
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        // which is the index of the tapped row, so sortOptions must be in the same order as the
        // dialog items.
        val selectedOption = sortOptions[which]

        // If same field selected, toggle the direction
        if (selectedOption == viewModel.sortFieldLiveData.value) {
            // An unset direction counts as descending, so picking the same field again sorts
            // ascending.
            val currentAscending = viewModel.sortAscendingLiveData.value ?: false
            viewModel.sortBy(selectedOption, !currentAscending)
        } else {
            // New field selected, default to ascending for name, descending otherwise
            val isAscending = selectedOption == ActorDetailViewModel.NAME
            viewModel.sortBy(selectedOption, isAscending)
        }

        // Trigger a callback to notify the parent of the sort change
        onSortChanged()

        // The dialog is dismissed only after onSortChanged has run.
        di.dismiss()
    }
}
