/*
 * One click listener serves several screens: kind picks the behaviour and target is cast to the
 * type that branch expects, so a kind paired with a target of another type fails with a
 * ClassCastException. Kind 0 opens the player's episode list, 1 shows a detail screen's source
 * picker, 2 opens a cloud file sort dialog and 3 a feedback device picker. Any other kind opens a
 * year filter popup.
 */
package com.melrelio.app.ui.player

import android.view.View
import app.aliyun.SortOrder
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.home.settings.FeedbackActivity
import app.ui.widget.TvAlertDialogBuilder
import app.ui.widget.NavItem
import app.ui.browse.PopupAlignment
import app.ui.browse.PopupMenuHelper
import app.mediaserver.ui.FilterChipsController
import app.mediaserver.ui.IndexChangeListener
import app.data.detail.SwitchedFunction2
import app.data.detail.SelectionOrFeedbackHandler
import app.ui.listeners2.SortDialogClickListener
import app.ui.listeners2.SortOptions

internal class ClickDispatcher(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val controller = target as PlayerControlsView
                // Does nothing when no episode list listener is set.
                controller.onEpisodeListClickListener?.invoke()
            }
            1 -> {
                val activity = target as MediaDetailActivity
                // A pending sync flag is consumed by this click: it is cleared and
                // updateActions(true) runs once before the picker opens.
                if (activity.hasPendingSync) {
                    activity.hasPendingSync = false
                    activity.updateActions(true)
                }
                activity.showSourcePicker()
            }
            2 -> {
                val fragment = target as CloudStorageFileFragment
                // Nothing is shown until the fragment's file adapter exists.
                if (fragment.fileAdapter != null) {
                    val fields = SortOptions.sortOptions
                    val ctx = fragment.requireContext()
                    val currentKind = fragment.viewModel.sortField.value
                    val currentOrder = fragment.viewModel.sortOrder.value
                    // Each sort option becomes its field label followed by its order label in
                    // parentheses, such as "<size label> (<descending label>)".
                    val labels = fields.map { field ->
                        val kindStr = when (field.kind.ordinal) {
                            0 -> ctx.getString(R.string.filter_sort_options)
                            1 -> ctx.getString(R.string.filter_sort_modified_date)
                            else -> ctx.getString(R.string.filter_sort_size)
                        }
                        val orderStr = if (field.order == SortOrder.ASC) ctx.getString(R.string.filter_sort_option_asc) else ctx.getString(R.string.filter_sort_option_desc)
                        "$kindStr ($orderStr)"
                    }
                    // This is -1 when the current field and order pair is not among
                    // SortOptions.sortOptions.
                    val checkedIndex = fields.indexOfFirst { it.kind == currentKind && it.order == currentOrder }

                    val builder = TvAlertDialogBuilder(ctx, 0)
                    builder.setTitle(R.string.filter_sort_by)
                    builder.setSingleChoiceItems(labels.toTypedArray<CharSequence>(), checkedIndex, SortDialogClickListener(SwitchedFunction2(2, fragment)))
                    builder.setNegativeButton(R.string.dialog_cancel)
                    builder.show()
                }
            }
            3 -> {
                val activity = target as FeedbackActivity
                // The device type at the symptom's ordinal is preselected, so this relies on the
                // array's order lining up with that enum's order.
                activity.showSingleChoiceDialog(R.string.feedback_device_item, R.array.feedback_device_types, activity.symptom.ordinal) { SelectionOrFeedbackHandler(2, activity).invoke(it) }
            }
            else -> {
                val controller = target as FilterChipsController
                // The view must be non-null here, or this throws before the popup is built.
                val ctx = view!!.context
                val state = controller.state
                val currentValue = state.selection.year
                var options = state.options.years
                // Keep the current value selectable even when it is not among the offered ones
                if (currentValue != null && !options.contains(currentValue)) {
                    // For example, offered years [2019, 2021] with 2020 set become [2019, 2020,
                    // 2021].
                    options = (options + currentValue).sorted()
                }
                val allLabel = ctx.getString(R.string.filter_all)
                // The leading "All" choice carries a null value and is selected only when no
                // value is set. Every other choice carries its value.
                val choices = listOf(
                    NavItem<Int?>(
                        value = null,
                        label = allLabel,
                        selected = currentValue == null
                    )
                ) + options.map { value ->
                    NavItem<Int?>(
                        value = value,
                        label = value.toString(),
                        selected = currentValue != null && currentValue == value
                    )
                }
                // The popup is aligned to the clicked view's start edge, and IndexChangeListener
                // gets the value that was current when the menu opened.
                PopupMenuHelper.show(
                    view,
                    choices,
                    PopupAlignment.START,
                    null,
                    IndexChangeListener(currentValue, controller)
                )
            }
        }
    }
}
