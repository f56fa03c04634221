/*
 * Shows each PlayerSource as an icon-and-title row and reports taps to the FolderClickListener.
 * Items are diffed by source id through LibraryDiffCallback(0). Each holder keeps a reference to
 * the adapter, and the adapter's checkStates map supplies the availability suffix shown on
 * external storage rows.
 */
package app.library.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSimpleBinding
import app.model.PlayerSource
import app.storage.AvailabilityState
import app.storage.StorageUiUtils

/**
 * 媒体来源列表 Adapter。
 */
internal class LibraryFolderAdapter(
    private val onClick: FolderClickListener,
) : ListAdapter<Any, RecyclerView.ViewHolder>(LibraryDiffCallback(0)) {
    /**
     * 外置文件夹可用性检测结果。key = sourceId，value = AvailabilityState。
     */
    var checkStates: Map<String, AvailabilityState> = emptyMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSimpleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LibraryItemViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts are unchecked, so every submitted item must be a PlayerSource and every
        // holder must come from onCreateViewHolder.
        val vh = holder as LibraryItemViewHolder
        val source = getItem(position) as PlayerSource
        val binding = vh.binding
        binding.icon.setImageResource(FolderIconHelper.getSourceIconRes(source.type))
        val ctx = binding.root.context
        binding.title.text = FolderIconHelper.getSourceLabel(source, ctx)

        // 外置文件夹标题后拼接可用性状态文字，尚无结果时显示检测中
        if (source.type == "external_storage") {
            // A source with no entry yet reads as CHECKING, and assigning checkStates does not
            // rebind any row by itself.
            val state = vh.adapter.checkStates[source.id] ?: AvailabilityState.CHECKING
            val stateText = binding.root.context.getString(StorageUiUtils.getStatusStringRes(state))
            binding.title.append(" · $stateText")
        }

        // The listener is set again on each bind so that a recycled row reports the source it now
        // shows.
        binding.root.setOnClickListener {
            vh.adapter.onClick.onFolderSelected(source)
        }
    }
}
