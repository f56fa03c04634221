/*
 * Shows a media server folder's content as a vertical list of sections, wiring the list adapter's
 * callbacks to view model actions and the view model's LiveData back into the views. The folder
 * arrives as a Parcelable argument in onCreate, is used in setupRecycler to pick a repository and
 * an Emby client for the adapter, and is handed to the view model only after every observer is
 * attached. Whether the full-screen progress bar or the swipe-refresh spinner shows is worked out
 * in updateLoadingState from two LiveData values. The view binding is held only between
 * onCreateView and onDestroyView.
 */
package com.melrelio.app.ui.mediaserver

import android.content.Intent
import app.data.queries.DownloadsCallbacks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrelio.app.utils.HMLog
import app.databinding.FragmentBinding
import app.emby.EmbyClient
import kotlinx.coroutines.launch
import app.ui.listeners.ScrollViewInsetsApplier
import app.mediaserver.ui.HomeSectionAdapter
import app.data.model.ListEntry
import app.data.model.MediaItem
import com.melrelio.app.ui.actor.ActorMediaClickHandler
import com.melrelio.app.ui.home.rec.HomeFragment
import app.continuewatching.ContentState
import app.continuewatching.MediaBaseSingletonC
import app.continuewatching.LifecycleCollectionJob
import app.continuewatching.MediaServerContentViewModel
import com.melrelio.app.data.model.MediaFolder
import app.plex.PlexApiClient
import app.util.ViewUtils
import app.util.ViewUtils.applyColorScheme

class MediaServerContentFragment : Fragment() {

    val viewModel: MediaServerContentViewModel by viewModels()
    /**
     * Read once in onCreate; null when no argument was supplied, in which case the view model is
     * never given a folder.
     */
    internal var mediaFolder: MediaFolder? = null
    internal var binding: FragmentBinding? = null
    internal lateinit var contentAdapter: HomeSectionAdapter
    /** The list adapter, or null before the list has been set up. */
    val adapter: HomeSectionAdapter? get() = if (::contentAdapter.isInitialized) contentAdapter else null

    companion object {
        private const val TAG = "MediaServerContentFragment"
        private const val ARG_MEDIA_FOLDER = "arg_media_folder"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaFolder = arguments?.getParcelable(ARG_MEDIA_FOLDER)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Applies window insets to the list so its content can scroll clear of system bars.
        ScrollViewInsetsApplier.apply(binding!!.sectionsRecyclerView)

        // contentAdapter is lateinit and assigned in setupRecycler, so this call must come before
        // the observers below that use it.
        setupRecycler()
        binding!!.swipeRefreshLayout.applyColorScheme()
        binding!!.swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }

        binding!!.retryButton.setOnClickListener {
            viewModel.refresh()
        }

        // The loading mode depends on both the content state and the refreshing flag, so it is
        // recomputed after each new state and again when the flag changes.
        viewModel.contentStateLive.observe(viewLifecycleOwner) { state ->
            if (state is ContentState) contentAdapter.submitList(state.contentItems.filterIsInstance<ListEntry>())
            // An error state shows its message in the error block, with the retry button.
            viewModel.errorMessageLive.value = (state as? app.media3.ErrorState2)?.message
            updateLoadingState()
        }
        viewModel.refreshingStateLive.observe(viewLifecycleOwner) { updateLoadingState() }
        viewModel.folderTitleLive.observe(viewLifecycleOwner) { }
        // A non-null message shows the error block with its text; null hides it.
        viewModel.errorMessageLive.observe(viewLifecycleOwner) { message ->
            binding!!.errorLayout.visibility = if (message != null) View.VISIBLE else View.GONE
            binding!!.errorText.text = message
        }
        viewModel.toastMessageLive.observe(viewLifecycleOwner) { msg ->
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        }

        mediaFolder?.let {
            HMLog.d(TAG, "Initializing with media folder: ${it.name}")
            viewModel.setFolder(it)
        }

        // Launched in the view lifecycle's scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LifecycleCollectionJob(this@MediaServerContentFragment).collectEvents()
        }
    }

    /** Builds a new adapter for the current folder and puts it on the list. */
    fun setupAdapter() = setupRecycler()

    private fun setupRecycler() {
        // The repository is only created when the folder has a base URL; otherwise the adapter
        // receives null.
        val repo = if (mediaFolder?.plexResource != null) {
            PlexApiClient.getInstance(requireContext())
        } else null

        val server = mediaFolder?.sources?.firstOrNull()

        // Emby, Jellyfin and Feiniu servers share the Emby client
        val embyClient = server?.let {
            // Jellyfin, Feiniu and Emby all get an EmbyClient; any other type, or a constructor
            // failure, which is logged, leaves the adapter without one.
            when (it.type) {
                "jellyfin", "feiniu", "emby" -> {
                    try {
                        EmbyClient(it)
                    } catch (e: Exception) {
                        HMLog.e(TAG, "Failed to create EmbyClient", e)
                        null
                    }
                }
                else -> null
            }
        }

        contentAdapter = HomeSectionAdapter(
            onSectionClick = { section ->
                val intent = Intent(requireContext(), MediaVideoListActivity::class.java)
                    .putExtra("extra_section", section)
                    .putExtra("extra_media_folder", mediaFolder)
                startActivity(intent)
            },
            onMediaClick = ActorMediaClickHandler(2, this),
            onRemoveFromContinueWatchingClick = { item -> DownloadsCallbacks(2, this)(item) },
            onViewAllClick = { section ->
                startActivity(Intent(requireContext(), MediaVideoListActivity::class.java)
                    .putExtra("extra_section", section as android.os.Parcelable)
                    .putExtra("extra_media_folder", mediaFolder))
            },
            // The continue-watching row shows no view-all button on this screen.
            onViewAllContinueWatchingClick = { },
            onRetryClick = { viewModel.refresh() },
            onRetryContinueWatchingClick = { viewModel.refresh() },
            embyClient = embyClient,
            plexClient = repo
        )
        val recycler = binding!!.sectionsRecyclerView
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = contentAdapter
    }

    private fun notifyHomeFragment(actionTitle: String) {
        // Forwards the title only when the parent fragment is the home screen; otherwise it does
        // nothing.
        val homeFragment = parentFragment as? HomeFragment
        homeFragment?.setServerTitle(actionTitle)
    }

    fun updateLoadingState() {
        val state = viewModel.contentStateLive.value
        val refreshing = viewModel.refreshingStateLive.value == true

        // Example: a null state or MediaBaseSingletonC gives INITIAL, so the progress bar shows
        // and the swipe spinner stops; a ContentState with refreshing true gives REFRESH, hiding
        // the progress bar and showing the spinner. A null refreshing value counts as false.
        val mode = when {
            state == null || state == MediaBaseSingletonC.instance -> ConfirmClick.INITIAL
            state is ContentState -> if (refreshing) ConfirmClick.REFRESH else ConfirmClick.NONE
            else -> ConfirmClick.NONE
        }

        binding!!.progressBar.visibility = if (mode == ConfirmClick.INITIAL) View.VISIBLE else View.GONE
        binding!!.swipeRefreshLayout.isRefreshing = (mode == ConfirmClick.REFRESH)
    }
}
