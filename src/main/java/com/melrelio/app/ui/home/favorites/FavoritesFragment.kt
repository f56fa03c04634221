/*
 * Shows favorites as a horizontal strip of sources above a grid of media for the selected source,
 * driven by MediaSourceViewModel. onCreateView binds the required children into FavoritesBinding,
 * and onViewCreated sets up the back control, both lists and swipe refresh. It then observes
 * sources, selection, media, loading and errors before asking for sources. Picking a source calls
 * selectSource, the selection observer updates the strip, and mediaItems fills the grid. onResume
 * reloads either the sources or the selected source's media, dropping that source's cache entry
 * first.
 */
package com.melrelio.app.ui.home.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.FavoritesBinding
import com.melrelio.app.R
import com.melrelio.app.ui.common.HMToolbar
import app.ui.favorites.MediaAdapter
import app.ui.favorites.MediaSourceAdapter
import com.melrelio.app.ui.player.MediaClickHandler
import favorites.MediaSourceViewModel
import favorites.AdapterRefreshOrDrawable
import favorites.FavoritesToastHandler
import favorites.SubmitListObserver
import app.debug.InsetsPaddingHelper
import app.media.PlaybackRecord
import app.util.ViewUtils.applyColorScheme

class FavoritesFragment : Fragment() {
    private var _binding: FavoritesBinding? = null
    /**
     * Throws NullPointerException outside the span between onCreateView and onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Both adapters are assigned in onViewCreated before any observer is registered, so observer
     * callbacks can use them.
     */
    lateinit var mediaSourceAdapter: MediaSourceAdapter
    lateinit var mediaAdapter: MediaAdapter

    val viewModel: MediaSourceViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_favorites, container, false)
        // Id of the first required child that is missing, reported in the exception below.
        var missingId = R.id.favorites_contentContainer
        // Children are looked up in a fixed order; the first missing one jumps to the throw, which
        // reports it through missingId.
        val contentContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.favorites_contentContainer)
        if (contentContainer != null) {
            missingId = R.id.favorites_emptyView
            val emptyView = ViewBindings.findChildViewById<CardView>(view, R.id.favorites_emptyView)
            if (emptyView != null) {
                missingId = R.id.favorites_emptyContent
                val emptyContent = ViewBindings.findChildViewById<LinearLayout>(view, R.id.favorites_emptyContent)
                if (emptyContent != null) {
                    missingId = R.id.loadingProgress
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingProgress)
                    if (progressBar != null) {
                        missingId = R.id.favorites_mediaGrid
                        val mediaGrid = ViewBindings.findChildViewById<RecyclerView>(view, R.id.favorites_mediaGrid)
                        if (mediaGrid != null) {
                            missingId = R.id.favorites_sourceContainer
                            val sourceContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.favorites_sourceContainer)
                            if (sourceContainer != null) {
                                missingId = R.id.favorites_sourceList
                                val sourceList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.favorites_sourceList)
                                if (sourceList != null) {
                                    missingId = R.id.list_screen_refresh
                                    val swipeRefreshLayout =
                                        ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.list_screen_refresh)
                                    if (swipeRefreshLayout != null) {
                                        missingId = R.id.hm_toolbar
                                        // The toolbar must exist but is not stored in the binding;
                                        // onViewCreated finds it again by id.
                                        if (ViewBindings.findChildViewById<HMToolbar>(view, R.id.hm_toolbar) != null) {
                                            // The cast requires the layout root to be a
                                            // ConstraintLayout, otherwise it throws
                                            // ClassCastException.
                                            _binding = FavoritesBinding(
                                                view as ConstraintLayout,
                                                contentContainer,
                                                emptyView,
                                                emptyContent,
                                                progressBar,
                                                mediaGrid,
                                                sourceContainer,
                                                sourceList,
                                                swipeRefreshLayout,
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // With no selection, the source list is reloaded; on first display onViewCreated has
        // already called refreshSources, so it runs twice. Otherwise the entry under current.id is
        // removed from mediaCache before loadMedia runs for that source.
        when (val current = viewModel.selectedSource.value) {
            null -> viewModel.refreshSources()
            else -> { viewModel.mediaCache.remove(current.id); viewModel.loadMedia(current) }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // A missing arguments bundle and a missing key both give false, which hides the back
        // control.
        val extraShowBack = arguments?.getBoolean("show_back") ?: false

        val backClick = View.OnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // Layouts without an HMToolbar fall back to a plain back button.
        val toolbar = binding.root.findViewById<View>(R.id.hm_toolbar) as? HMToolbar
        if (toolbar != null) {
            toolbar.setNavigationVisible(extraShowBack)
            toolbar.setNavigationOnClickListener(backClick)
            InsetsPaddingHelper.applyInsetsPadding(binding.root, toolbar, binding.contentContainer)
        } else {
            binding.root.findViewById<View>(R.id.btn_back)?.run {
                visibility = if (extraShowBack) View.VISIBLE else View.GONE
                setOnClickListener(backClick)
            }
        }

        // A tap only reports the source to the view model; the strip changes only when
        // selectedSource emits.
        mediaSourceAdapter = MediaSourceAdapter { src -> viewModel.selectSource(src) }
        binding.sourceList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.sourceList.adapter = mediaSourceAdapter

        mediaAdapter = MediaAdapter(MediaClickHandler(1, this))
        // The grid below divides widthPixels by 108dp in pixels, floored at 1 so the division
        // never divides by zero: 1080 px at density 3 gives 1080 / 324 = 3 columns, and 600 px at
        // density 3 gives 1, which is raised to 2.
        binding.mediaGrid.adapter = mediaAdapter
        // As many 108dp columns as fit the screen width, at least two.
        binding.mediaGrid.layoutManager = GridLayoutManager(
            requireContext(),
            (binding.mediaGrid.resources.displayMetrics.widthPixels /
                (binding.mediaGrid.resources.displayMetrics.density * 108).toInt().coerceAtLeast(1)).coerceAtLeast(2),
        )

        // The spinner is switched off only by the loading observer below, not by this listener.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.onSwipeRefresh() }
        binding.swipeRefreshLayout.applyColorScheme()
        // Tapping the empty card requests the source list again.
        binding.emptyView.setOnClickListener { viewModel.refreshSources() }
        viewModel.loading.observe(viewLifecycleOwner, Observer { loading -> binding.swipeRefreshLayout.isRefreshing = loading })

        // A null source list is passed on as an empty list.
        viewModel.sourceList.observe(
            viewLifecycleOwner,
            Observer { sources ->
                SubmitListObserver(this).invoke(sources.orEmpty())
            },
        )
        // A selection change marks the selected row and rebinds the rows it leaves and reaches.
        viewModel.selectedSource.observe(
            viewLifecycleOwner,
            Observer { AdapterRefreshOrDrawable(0, this).invoke(it) },
        )
        // Each element is cast to PlaybackRecord, so the list must hold only those; a null list
        // reaches submitList as null.
        viewModel.mediaItems.observe(
            viewLifecycleOwner,
            Observer { items -> mediaAdapter.submitList(items?.map { it as PlaybackRecord }) },
        )
        // Null errors are ignored. Each non-null error shows as a short toast, once.
        viewModel.error.observe(
            viewLifecycleOwner,
            Observer { error ->
                FavoritesToastHandler(this).invoke(error)
            },
        )

        // Runs on every view creation, including a return from the back stack, regardless of what
        // the view model already holds.
        viewModel.refreshSources()
    }
}
