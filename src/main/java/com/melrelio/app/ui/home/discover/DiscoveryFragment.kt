/*
 * Shows a discovery feed in a RecyclerView backed by DiscoveryViewModel, with a full-screen
 * loading panel and a message panel around it. onCreateView binds the required child views into
 * DiscoverBinding, and onViewCreated wires insets, the grid, the adapter and the refresh and retry
 * controls before observing the view model's state. Each state update goes through render, which
 * toggles the panels and rebuilds the adapter's whole row list. User actions flow back as view
 * model calls: pull-to-refresh and the first load call refresh, the retry button and adapter
 * retries call retry, and the adapter asks for more rows through loadNextPageIfNeeded.
 */
package com.melrelio.app.ui.home.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.DiscoverBinding
import app.ui.browse.RecyclerViewSetup
import com.google.android.material.button.MaterialButton
import app.compose2.DiscoveryUiState
import app.compose2.DiscoveryViewModel
import app.recommend.CarouselItem
import app.recommend.DiscoveryCard
import app.recommend.FooterItem
import app.recommend.HeaderItem
import app.recommend.ListRow
import app.recommend.RecommendAdapter
import app.recommend.RecommendationItem
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import app.util.ViewUtils.applyColorScheme

class DiscoveryFragment : Fragment() {

    private var _binding: DiscoverBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView sets the binding or after
     * onDestroyView clears it throws NullPointerException.
     */
    private val b get() = _binding!!

    /**
     * Assigned in onViewCreated; the span lookup and render both read it, so neither may run
     * before that assignment.
     */
    lateinit var discoveryAdapter: RecommendAdapter

    /**
     * Scoped to the fragment by viewModels(), so its state outlives a destroyed and recreated
     * view, which the hasRequestedInitialPage check in onViewCreated depends on.
     */
    val viewModel: DiscoveryViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to container; the fragment manager attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_discovery, container, false)
        // Id of the first required child that is missing, reported in the exception below.
        var missingId = R.id.discoveryList
        // Each required child is looked up in turn; the first null one skips straight to the
        // throw, and the binding is built only when every lookup succeeds.
        val discoveryList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.discoveryList)
        if (discoveryList != null) {
            missingId = R.id.discoveryRefresh
            val discoveryRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.discoveryRefresh)
            if (discoveryRefresh != null) {
                missingId = R.id.discoveryTitle
                // The title must exist but is not kept in the binding.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.discoveryTitle) != null) {
                    missingId = R.id.loadingFeatured
                    val contentView = ViewBindings.findChildViewById<View>(view, R.id.loadingFeatured)
                    if (contentView != null) {
                        missingId = R.id.loadingState
                        val headerContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.loadingState)
                        if (headerContainer != null) {
                            missingId = R.id.messageDescription
                            val errorMessage = ViewBindings.findChildViewById<TextView>(view, R.id.messageDescription)
                            if (errorMessage != null) {
                                missingId = R.id.messageRetry
                                val retryButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.messageRetry)
                                if (retryButton != null) {
                                    missingId = R.id.messageState
                                    val errorContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.messageState)
                                    if (errorContainer != null) {
                                        missingId = R.id.messageTitle
                                        val errorTitle = ViewBindings.findChildViewById<TextView>(view, R.id.messageTitle)
                                        if (errorTitle != null) {
                                            missingId = R.id.statusBarSpacer
                                            val bottomSpacer = ViewBindings.findChildViewById<View>(view, R.id.statusBarSpacer)
                                            if (bottomSpacer != null) {
                                                // The cast requires the layout root to be a
                                                // ConstraintLayout, otherwise it throws
                                                // ClassCastException.
                                                _binding = DiscoverBinding(
                                                    view as ConstraintLayout,
                                                    discoveryList,
                                                    discoveryRefresh,
                                                    contentView,
                                                    headerContainer,
                                                    errorMessage,
                                                    retryButton,
                                                    errorContainer,
                                                    errorTitle,
                                                    bottomSpacer,
                                                )
                                                return b.root
                                            }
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
        // Detaching the adapter lets the RecyclerView release it and its view holders; this must
        // happen before _binding is cleared, because b throws afterwards.
        b.discoveryList.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pads the root by the system bars on the left, right and bottom but not the top, and
        // returns CONSUMED so child views receive no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(b.root) { v, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
        RecyclerViewSetup.setup(b.discoveryList)

        // On each layout of the content view, the list's bottom padding becomes that view's bottom
        // edge minus the list's current bottom padding, floored at 0: bottom 300 with padding 100
        // gives 200, and bottom 80 with padding 100 gives 0.
        b.contentView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
            val currentPadding = b.discoveryList.paddingBottom
            val contentPadding = (bottom - currentPadding).coerceAtLeast(0)
            b.discoveryList.setPadding(
                b.discoveryList.paddingStart,
                b.discoveryList.paddingTop,
                b.discoveryList.paddingEnd,
                contentPadding
            )
        }

        // A click on an item whose recommendation or work reference is null does nothing.
        discoveryAdapter = RecommendAdapter(
            { item ->
                item.recommendation?.mediaRef?.let { target ->
                    startActivity(MediaDetailActivity.newCatalogIntent(requireContext(), target))
                }
            },
            viewModel::loadNextPageIfNeeded,
            viewModel::retry,
        )
        // Two columns on large screens, one on phones.
        val spanCount =
            if (resources.configuration.smallestScreenWidthDp >= 600) 2 else 1
        val gridLayoutManager = GridLayoutManager(requireContext(), spanCount)
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View types 1 (the carousel) and 2 always fill the whole row. With one column every item does.
                // Other types take one of the two columns on large screens.
                val itemType = discoveryAdapter.getItemViewType(position)
                // With spanCount 2, a type 0 row gets 1 column and a type 1 row gets 2; with
                // spanCount 1 every row gets 1.
                return if (itemType == 1 || itemType == 2 || spanCount == 1) spanCount else 1
            }
        }
        gridLayoutManager.spanSizeLookup = spanSizeLookup
        b.discoveryList.layoutManager = gridLayoutManager
        b.discoveryList.adapter = discoveryAdapter
        b.discoveryRefresh.applyColorScheme()
        // Pull-to-refresh calls refresh directly; the spinner is switched off only by render, once
        // the state reports that loading has ended.
        b.discoveryRefresh.setOnRefreshListener(viewModel::refresh)
        b.retryButton.setOnClickListener { viewModel.retry() }

        // The observer is bound to viewLifecycleOwner, so render stops when the view is destroyed
        // and never reads b after onDestroyView.
        viewModel.state.observe(
            viewLifecycleOwner,
            ::render,
        )
        // Load only if nothing has been loaded yet.
        if (!viewModel.currentState.hasRequestedInitialPage) viewModel.refresh()
    }

    /**
     * Derives every panel and the complete row list from one state, so rendering the same state
     * twice produces the same screen.
     */
    private fun render(state: DiscoveryUiState) {
        val hasItems = state.hasAnyItems
        // A reload over content already shown keeps the pull-to-refresh spinner running.
        b.discoveryRefresh.isRefreshing = state.isRefreshing || (state.isInitialLoading && hasItems)
        // The full-screen loading state appears only on the first load with nothing to show.
        b.headerContainer.isVisible = state.isInitialLoading && !hasItems
        // The list container is hidden whenever there are no items, regardless of the loading
        // flags.
        b.discoveryRefresh.isVisible = hasItems
        // The message shows on a failed first load, or on an empty result once loading finished.
        val showMessage = !hasItems && !state.isInitialLoading &&
            (state.hasInitialError || state.hasRequestedInitialPage)
        b.errorContainer.isVisible = showMessage
        // With no items and loading finished, hasInitialError true shows the error texts and the
        // retry button; otherwise hasRequestedInitialPage true shows the empty texts and hides
        // retry.
        if (showMessage) {
            b.errorTitle.setText(if (state.hasInitialError) R.string.discovery_error_title else R.string.discovery_empty_title)
            b.errorMessage.setText(if (state.hasInitialError) R.string.discovery_error_body else R.string.discovery_empty_body)
            b.retryButton.isVisible = state.hasInitialError
        }
        // Row order is carousel, header, recommendations, footer. The header appears only when
        // recommendations exist.
        val rows = mutableListOf<ListRow>()
        if (state.hotItems.isNotEmpty()) {
            rows += CarouselItem(state.hotItems.map(::DiscoveryCard))
        }
        if (state.items.isNotEmpty()) {
            // The header is told whether a carousel row sits above it.
            rows += HeaderItem(state.hotItems.isNotEmpty())
            state.items.mapTo(rows) { RecommendationItem(DiscoveryCard(it)) }
        }
        if (state.isLoadingNextPage || state.hasNextPageError) {
            // One footer row covers both cases: its flag is true for a next-page error and false
            // while the next page is still loading.
            rows += FooterItem(state.hasNextPageError)
        }
        discoveryAdapter.items = rows
        // Binding the last loaded recommendation asks the view model for the next page.
        discoveryAdapter.selectedId = state.items.lastOrNull()?.stableId
        // The row list is replaced wholesale, so every row is rebound and the span lookup sees the
        // new view types.
        discoveryAdapter.notifyDataSetChanged()
    }
}
