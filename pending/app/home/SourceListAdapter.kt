/*
 * Backs a RecyclerView of player sources. ListAdapter diffs submitted lists with SettingsCallback,
 * onCreateViewHolder inflates and checks the row layout, and onBindViewHolder fills the icon and
 * label from SourceLabels. sourceStates is read only at bind time, so a new map shows only on rows
 * that are rebound afterwards. Row clicks go through a ClickDispatcher built with this adapter and
 * the source.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.data.queries.ItemViewHolder
import app.storage.AvailabilityState
import app.storage.StorageUiUtils
import app.recommend.ClickDispatcher
import app.model.PlayerSource

/**
 * 媒体源列表适配器：展示媒体源名称与图标,外部存储另附可用性状态。
 */
class SourceListAdapter(
    val onClick: (PlayerSource) -> Unit
) : ListAdapter<PlayerSource, RecyclerView.ViewHolder>(SettingsCallback()) {

    /**
     * Keyed by source id. An external storage source with no entry is shown as CHECKING.
     */
    var sourceStates: Map<String, AvailabilityState> = emptyMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131492994, parent, false)
        // missingId records which required child was absent, so the exception names the icon id
        // first and the label id once the icon exists.
        var missingId = 2131296737
        val icon = ViewBindings.findChildViewById<ImageView>(view, 2131296737)
        if (icon != null) {
            missingId = 2131297312
            val label = ViewBindings.findChildViewById<TextView>(view, 2131297312)
            if (label != null) {
                val binding = ItemViewHolder(view as LinearLayout, icon, label)
                // The holder keeps this adapter, which onBindViewHolder reads for sourceStates and
                // hands to the click dispatcher.
                return ChoiceInput(this, binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder, which creates only ChoiceInput holders.
        val viewHolder = holder as ChoiceInput
        val source = getItem(position)
        val binding = viewHolder.binding
        binding.callback.setImageResource(SourceLabels.getSourceIconRes(source.type))

        val root = binding.root
        binding.converter.text = SourceLabels.getSourceLabel(
            source,
            root.context
        )

        // 外部存储源附加可用性状态
        val adapter = viewHolder.adapter
        val isExternal = source.type == "external_storage"
        if (isExternal) {
            val status = adapter.sourceStates[source.id] ?: AvailabilityState.CHECKING
            val attach = StorageUiUtils.getStatusStringRes(status)
            // The status is appended after a middle dot, so a label USB becomes USB · followed by
            // the status string.
            binding.converter.append(" \u00b7 " + root.context.getString(attach))
        }

        root.setOnClickListener(ClickDispatcher(1, adapter, source))
    }
}
