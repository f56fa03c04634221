/*
 * Click listener: nonzero kinds run the stored callback, and kind 0 opens the sort dialog for a
 * cloud file fragment with its current sort field and order.
 */
package app.cloud.files

import android.view.View
import app.aliyun.SortField
import app.aliyun.SortOrder
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

class ClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind != 0) { (target as () -> Unit).invoke(); return }
        val me = target as CloudStorageFileFragment
        // No dialog is shown until the fragment has an adapter.
        if (me.fileAdapter == null) return
        val ctx = me.requireContext()
        val sortField = me.viewModel.sortField.value as SortField
        val sortOrder = me.viewModel.sortOrder.value as SortOrder
        SortDialogs.showSortDialog(ctx, sortField, sortOrder, SortChangeHandler(me))
    }
}
