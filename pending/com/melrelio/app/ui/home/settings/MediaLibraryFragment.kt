/*
 * Shows the configured media sources in a RecyclerView fed by PlayerSourcesViewModel.sources, and
 * swaps in an empty view when there are none. A tap or an edit on a row goes to handleSourceClick,
 * which opens IptvEditActivity for iptv sources and shows a Snackbar for any other type. The FAB
 * opens a MediaSourceActionSheet, and swipes go to SwipeCallback through ItemTouchHelper. The
 * binding is non-null only between onCreateView and onDestroyView, and every use of it relies on
 * that window.
 */
package com.melrelio.app.ui.home.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.R
import app.model.PlayerSource
import com.melrelio.app.databinding.FragmentMediaLibraryBinding
import app.settings.actions.PlayerSourcesViewModel
import com.melrelio.app.ui.iptv.IptvEditActivity
import app.util.FragmentViewModelFactory
import com.melrelio.app.util.ResourceStrings

/**
 * 媒体库配置页。
 *
 * - 主体：源列表
 * - 点击：iptv 源打开 [IptvEditActivity] 编辑，其它类型提示不支持；
 * - 滑动：交给 [app.settings.actions.SwipeCallback] 处理。
 */
class MediaLibraryFragment : Fragment() {
    /**
     * Cleared in onDestroyView so the fragment does not keep its views after they are gone. The !!
     * uses below assume the view still exists.
     */
    var binding: FragmentMediaLibraryBinding? = null
    internal lateinit var adapter: app.settings.actions.MediaSourceAdapter
    /**
     * viewModels scopes the view model to this fragment, so it survives configuration changes but
     * is dropped with the fragment.
     */
    val viewModel: PlayerSourcesViewModel by viewModels { FragmentViewModelFactory(this) }

    private fun handleSourceClick(item: PlayerSource) {
        // 只有 iptv 类型可编辑
        if (item.type == "iptv") {
            val intent =
                Intent(requireContext(), IptvEditActivity::class.java)
                    .putExtra("source", item.source)
            startActivity(intent)
        } else {
            // The Snackbar is anchored to the fragment's root view, so this branch needs the view
            // to still exist.
            binding!!.root.let {
                Snackbar.make(
                    it,
                    ResourceStrings.format(R.string.unsupported_source_type, item.name),
                    Snackbar.LENGTH_SHORT,
                ).show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?,
    ): android.view.View {
        binding = FragmentMediaLibraryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: Bundle?,
    ) {
        adapter =
            app.settings.actions.MediaSourceAdapter(
                onClick = { source -> handleSourceClick(source) },
                onEdit = { source -> handleSourceClick(source) },
            )
        binding!!.recyclerView.layoutManager = LinearLayoutManager(binding!!.recyclerView.context)
        binding!!.recyclerView.adapter = adapter

        // ViewModel 播放源列表流 → UI
        viewModel.sources.observe(viewLifecycleOwner) { items ->
            val list = items ?: emptyList<PlayerSource>()
            adapter.updateItems(list)
            // A null emission is treated as an empty list, so exactly one of the empty view and
            // the list is visible.
            binding!!.emptyStateGroup.isVisible = list.isEmpty()
            binding!!.recyclerView.isVisible = list.isNotEmpty()
            Unit
        }

        // FAB 触发 BottomSheet 选类型
        binding!!.fabAddSource.setOnClickListener {
            // Shown through childFragmentManager with no tag, so the sheet belongs to this
            // fragment.
            com.melrelio.app.home.library.MediaSourceActionSheet().show(childFragmentManager, null)
        }

        val swipeCallback =
            app.settings.actions.SwipeCallback(this)
        // SwipeCallback receives the fragment itself, and attaching routes swipe gestures on this
        // RecyclerView to it.
        ItemTouchHelper(swipeCallback).attachToRecyclerView(binding!!.recyclerView)
    }
}
