/*
 * Callback for a sort picker: it passes the chosen field and order to the file view model's
 * sortBy, then scrolls the file list back to its first row.
 */
package app.cloud.files

import app.aliyun.SortField
import app.aliyun.SortOrder
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

class SortChangeHandler(private val fragment: CloudStorageFileFragment) : (SortField, SortOrder) -> Unit {
    override fun invoke(selectedField: SortField, selectedOrder: SortOrder) {
        fragment.viewModel.sortBy(
            selectedField,
            selectedOrder
        )
        // 滚动列表到顶部
        fragment.binding!!.fileList.scrollToPosition(0)
    }
}
