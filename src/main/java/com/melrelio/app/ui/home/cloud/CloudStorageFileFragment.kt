/*
 * Shows the contents of one cloud folder, with CloudFileListViewModel holding the file list, load
 * state, title and per-file progress. onCreate reads the source and folder from the arguments.
 * onViewCreated wires the progress repository, the list adapter and the toolbar, and registers
 * view-scoped observers. It then calls selectFile with the folder as its last step.
 * buildDownloadTask turns a file into a DownloadRequestSpec. It resolves a playback request and
 * scrape metadata off the main thread, and returns null when no playback request is available.
 */
package com.melrelio.app.ui.home.cloud

import app.model.PlayerSource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.cloud.browse.CloudFileListViewModel
import app.cloud.browse.FileListAdapter
import app.cloud.browse.resolvePlaybackRequest
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.ui.common.HMToolbar
import com.melrelio.app.ui.player.ClickDispatcher
import app.ui.binding.CloudStorageFragmentBinding
import app.download.DownloadRequestSpec
import app.download.MediaDownloadManager
import app.browse.model.CloudFile
import app.data.detail.CloudFileMenuHandler
import app.data.detail.CloudFileOpenHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.model.PlayableMedia
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.data.DownloadRepository
import java.util.Locale

class CloudStorageFileFragment : Fragment() {

    var _binding: CloudStorageFragmentBinding? = null

// This property is only valid between onCreateView and
// onDestroyView.
    val binding get() = _binding!!
    val viewModel: CloudFileListViewModel by viewModels()
    lateinit var playerSource: PlayerSource
    lateinit var currentFile: CloudFile
    /**
     * fileRepository, fileAdapter and downloadManager are set in onViewCreated and must not be
     * read before it runs.
     */
    lateinit var fileRepository: DownloadRepository
    lateinit var fileAdapter: FileListAdapter
    lateinit var downloadManager: MediaDownloadManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both argument keys are required: a missing key fails on !! here. With no arguments at
        // all, the lateinit fields stay unset and the selectFile call in onViewCreated throws.
        arguments?.let {
            playerSource = it.getParcelable<PlayerSource>(ARG_PLAYER_SOURCE)!!
            currentFile = it.getParcelable<CloudFile>(ARG_CURRENT_FILE)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        _binding = CloudStorageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding views after they are destroyed;
        // binding throws until the next onCreateView.
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val database = MediaLibraryDatabase.Companion.getInstance(requireContext())
        fileRepository = DownloadRepository(database.videoProgressDao())
        // The repository is handed to the view model before the observers and selectFile below
        // run.
        viewModel.progressRepository = fileRepository
        downloadManager = MediaDownloadManager.getInstance(requireContext())
        val cloudOpenHandler = CloudFileOpenHandler(2, this)
        val downloadMenuHandler = CloudFileMenuHandler(1, this)
        // The adapter takes two callbacks: the first forwards a file to the open handler and the
        // second to the menu handler, each handler being invoked as a function.
        fileAdapter = FileListAdapter({ cloudOpenHandler(it) }, { downloadMenuHandler(it) })
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = fileAdapter
        }

        // Toolbar 返回按钮处理 - 适配HMToolbar
        val backClickListener = View.OnClickListener { requireActivity().finish() }
        // The safe cast yields null when the toolbar view is missing or is not an HMToolbar; the
        // plain back view is used then.
        val toolbar = binding.root.findViewById<View>(R.id.toolbar) as? HMToolbar
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(backClickListener)
        } else {
            // Layouts without HMToolbar fall back to a plain back view
            binding.root.findViewById<View>(R.id.back)?.setOnClickListener(backClickListener)
        }

        binding.moreButton.setOnClickListener(ClickDispatcher(2, this))

        // This button steps the view model back a folder, while toolbar navigation closes the
        // activity.
        binding.backButton.setOnClickListener {
            viewModel.navigateBack()
        }
        // observe registers right away and is bound to viewLifecycleOwner, so each observer stops
        // after onDestroyView and is registered again for a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filteredFiles.observe(viewLifecycleOwner) { files ->
                fileAdapter.submitList(files)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.listState.observe(viewLifecycleOwner) { state ->
                binding.progressBar.isVisible = state is CloudFileListViewModel.ListState.Loading
                binding.recyclerView.isVisible = state is CloudFileListViewModel.ListState.Ready
                binding.stateText.isVisible = state is CloudFileListViewModel.ListState.Empty ||
                        state is CloudFileListViewModel.ListState.Error
                when (state) {
                    is CloudFileListViewModel.ListState.Empty -> {
                        binding.stateText.setText(R.string.file_state_empty)
                    }

                    is CloudFileListViewModel.ListState.Error -> {
                        binding.stateText.text = state.message
                    }

                    else -> {
                        // The text is cleared so a previous empty or error message does not linger
                        // while it is hidden.
                        binding.stateText.text = ""
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.title.observe(viewLifecycleOwner) { title ->
                (binding.root.findViewById<View>(R.id.toolbar) as? HMToolbar)?.title = title
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fileProgress.observe(viewLifecycleOwner) { progress ->
                fileAdapter.submitProgress(progress)
            }
        }
        // The folder is selected last, after every observer is registered.
        viewModel.selectFile(currentFile)
    }

    suspend fun buildDownloadTask(file: CloudFile): DownloadRequestSpec? {
        val playbackRequest = withContext(Dispatchers.IO) {
            resolvePlaybackRequest(file)
        } ?: return null
        val sourceKey = file.playerSource.id
        val relativePath = file.path
        // The path is lowercased with the default locale, so source "s1" with "/Movies/A.MKV"
        // gives "s1:/movies/a.mkv", and paths that differ only by case share one id.
        val taskId = "$sourceKey:${relativePath.lowercase(Locale.getDefault())}"
        val playableFile = file as? PlayableMedia
        // Only PlayableMedia files pass their path as the media id to the metadata lookup; other
        // files pass an empty string.
        val mediaId = playableFile?.path ?: ""
        val context = requireContext()
        val repository = LibraryScrapeService.getInstance(context)
        val lookupKey = file.playerSource.id
        val lookupPath = file.path
        val scanItem = withContext(Dispatchers.IO) {
            repository.resolveDownloadMetadata(lookupKey, mediaId, lookupPath)
        }
        // Replace characters that are not allowed in file names
        val sanitizedTitle = file.name.replace(Regex("[\\\\/:*?\"<>|]"), "_")
            .trim()
            .ifBlank { "download" }
        // With no dot in the name, the whole sanitized title is the base; "Movie: 1.mkv" becomes
        // "Movie_ 1.mkv" and gives the base "Movie_ 1".
        val filenameBase = sanitizedTitle.substringBeforeLast('.')
        // The extension comes from file.extension when that is non-blank. Otherwise it is the text
        // after the last dot of the title, and "mp4" when there is no dot.
        val extension = file.extension
            ?.takeIf { it.isNotBlank() }
            ?: if (sanitizedTitle.contains('.')) {
                sanitizedTitle.substringAfterLast('.')
            } else {
                "mp4"
            }
        // The Int hash is reinterpreted as unsigned before hex formatting, so a hash of -1 gives
        // "ffffffff"; the same taskId always gives the same suffix.
        val stableId = taskId.hashCode().toUInt().toString(16)
        // Scraped metadata wins where present. The poster falls back to the file thumbnail, the
        // media name to the file name, and the season index to 0.
        return DownloadRequestSpec(
            taskId,
            file.name,
            scanItem?.posterUrl ?: file.thumbnailUrl,
            playbackRequest,
            "$filenameBase-$stableId.$extension",
            file.playerSource.type,
            scanItem?.sourceMediaId,
            scanItem?.sourceMediaName ?: file.name,
            sourceSeasonIndex = scanItem?.sourceSeasonIndex ?: 0,
            sourceEpisodeId = scanItem?.sourceEpisodeId
        )
    }

    companion object {
        const val ARG_PLAYER_SOURCE = "arg_player_source"
        const val ARG_CURRENT_FILE = "arg_current_file"
    }
}
