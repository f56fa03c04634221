/*
 * Routes a click to one of several actions, chosen by actionType, on a target passed as Any and
 * cast to the type that action expects. 0 seeks the player controls, 1 refreshes a media detail
 * screen, 2 opens a sort dialog in a cloud file list, and any other value finishes the feedback
 * screen. A target of the wrong type throws ClassCastException at the cast.
 */
package com.melrelio.app.ui.player

import android.view.View
import app.data.detail.SwitchedFunction2
import app.aliyun.SortField
import app.aliyun.SortOrder
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.home.settings.FeedbackActivity
import app.ui.widget.TvAlertDialogBuilder
import app.ui.listeners2.SortDialogClickListener
import app.ui.listeners2.SortOptions

class ClickActionListener(
    private val actionType: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> with(target as PlayerControlsView) { seekBy(rightButtonOffset.toDouble()) }
            1 -> with(target as MediaDetailActivity) {
                // The flag is cleared before reload, so the forced reload happens once per pending
                // request while refreshContent runs on every click.
                if (pendingRefresh) { pendingRefresh = false; reload() }
                refreshContent()
            }
            2 -> with(target as CloudStorageFileFragment) {
                // With no current folder the click does nothing.
                viewModel.selectedFolder.value?.let {
                    val opts = SortOptions.sortOptions
                    val ctx = requireContext()
                    val curF = viewModel.sortField.value
                    val curO = viewModel.sortOrder.value
                    val cb = SwitchedFunction2(2, this)
                    val labels = opts.map { opt ->
                        val name = ctx.getString(when (opt.kind) {
                            SortField.NAME -> R.string.sort_by_title
                            SortField.CREATE_TIME -> R.string.sort_by_date_added
                            SortField.SIZE -> R.string.cloud_sort_size
                        })
                        val dir = ctx.getString(
                            if (opt.order == SortOrder.ASC) R.string.sort_order_asc
                            else R.string.sort_order_desc
                        )
                        "$name ($dir)"
                    }.toTypedArray<CharSequence>()
                    // Gives -1 when the view model's current field and order pair isn't among the
                    // options.
                    val ci = opts.indexOfFirst { o -> o.kind == curF && o.order == curO }
                    TvAlertDialogBuilder(ctx, 0).apply {
                        setTitle(R.string.sort_by)
                        // The dialog's selection goes through SwitchedFunction2, which is bound
                        // to this fragment.
                        setSingleChoiceItems(labels, ci, SortDialogClickListener(cb))
                        setNegativeButton(R.string.cancel)
                        show()
                    }
                }
            }
            else -> (target as FeedbackActivity).finish()
        }
   }
}
