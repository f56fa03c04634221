package app.ui.listeners2

import app.aliyun.SortField
import app.aliyun.SortOrder
import app.browse.model.CloudFile
import app.cloud.browse.CloudFileListViewModel

/**
 * Compares two cloud files by the view model's current sort field and order: folders first, then
 * the field, then the name. Cloud files carry no creation time, so CREATE_TIME falls to the name.
 */
class FieldOrderComparatorFactory(val viewModel: CloudFileListViewModel) : Function2<Any?, Any?, Int> {
    override fun invoke(p1: Any?, p2: Any?): Int {
        val a = p1 as CloudFile
        val b = p2 as CloudFile
        if (a.isDirectory != b.isDirectory) return if (a.isDirectory) -1 else 1
        val result = when (viewModel.sortField.value) {
            SortField.NAME, SortField.CREATE_TIME -> a.name.compareTo(b.name, ignoreCase = true)
            SortField.SIZE -> compareValues(a.size, b.size)
        }
        val ordered = if (viewModel.sortOrder.value == SortOrder.ASC) result else -result
        return if (ordered != 0) ordered else a.name.compareTo(b.name, ignoreCase = true)
    }
}
