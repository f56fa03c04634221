/*
 * Runs a three-step form that creates or edits a library section: choose a media type at step 0,
 * enter a name at step 1, then pick folders at step 2. Step, media type, folder list, loading flag
 * and section id live in public fields that the listener and handler classes receive through
 * `this`. The views only show changes to those fields after updateStepUi or refreshSelectedFolders
 * runs, and both end in updateSaveButton. When an edit id is passed, a coroutine is launched
 * instead of drawing the first screen directly.
 */
package com.melrelio.app.ui.home.library

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.melrelio.app.ui.player.PlayerMultiAction
import app.binding.LibrarySectionCreateBinding
import app.ui.shared.InsetsHelper
import kotlinx.coroutines.launch
import app.aliyun.LibrarySectionDraftFolder
import app.library.ui.ActivitySearchTextWatcher
import app.library.ui.DecrementCounterClickListener
import app.library.ui.FolderPickerResultHandler
import app.library.ui.FolderSelectedCallback
import app.library.ui.LibrarySectionCreateActivitySectionCreateClickListener
import app.library.ui.LibrarySectionCreateActivitySectionLoadCoroutine
import app.library.ui.SelectMovieTypeClickListener
import app.library.ui.SelectTvTypeClickListener
import app.library.ui.SelectedFoldersResultHandler
import app.library.ui.SourceListAdapter
import app.library.ui.SourcePickerClickListener
import app.ui.widget.NavigationToolbar
import app.ui.widget.bindClickById
import com.melrelio.app.R
import com.melrelio.app.service.scraper.LibraryScrapeService

class LibrarySectionCreateActivity : AppCompatActivity() {
    lateinit var binding: LibrarySectionCreateBinding
    lateinit var selectedFolderAdapter: SourceListAdapter
    /**
     * Source of truth for the chosen folders; the adapter holds a copy that refreshSelectedFolders
     * replaces, so edits here are invisible until that call.
     */
    val selectedFolders = mutableListOf<LibrarySectionDraftFolder>()
    /**
     * Step 0 shows the type panel, 1 the name panel and 2 the folders panel; any value above 2
     * hides all three but still gates the button on folders.
     */
    var step = 0
    /**
     * Null means create mode; non-null switches the titles to edit wording and dims the media type
     * card not chosen.
     */
    var sectionId: String? = null
    /**
     * While true, the next button is disabled and its label is swapped for the progress bar.
     */
    var isLoading = false

    /**
     * Both launchers are registered in property initializers, which run during construction,
     * before the activity is started as registerForActivityResult requires.
     */
    val folderPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FolderPickerResultHandler(this),
    )
    val libraryPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SelectedFoldersResultHandler(this),
    )
    /**
     * Only "movie" and "tv" check a card; any other value leaves both unchecked.
     */
    var mediaType = "movie"
    /**
     * Getter, so getInstance is called on each access rather than once.
     */
    val libraryScrapeService: LibraryScrapeService get() = LibraryScrapeService.getInstance(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = LibrarySectionCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        InsetsHelper.applyWindowInsets(
            binding.root,
            binding.appBar,
            binding.scrollView,
            binding.bottomBar,
        )

        sectionId = intent.getStringExtra("extra_section_id")
        // From API 33 (TIRAMISU) the typed overload is used; older versions fall back to the
        // deprecated one.
        val preselectedFolder =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "extra_preselected_folder",
                    LibrarySectionDraftFolder::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<LibrarySectionDraftFolder>("extra_preselected_folder")
            }
        // Added before the adapter exists, so the folder appears on the first
        // refreshSelectedFolders.
        if (preselectedFolder != null) {
            selectedFolders.add(preselectedFolder)
        }

        selectedFolderAdapter = SourceListAdapter(FolderSelectedCallback(this))
        binding.recyclerViewFolders.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerViewFolders.adapter = selectedFolderAdapter
        binding.recyclerViewFolders.isNestedScrollingEnabled = false

        bindClickById(binding.root, R.id.section_create_back, PlayerMultiAction(1, this))
        binding.cardMovie.setOnClickListener(SelectMovieTypeClickListener(this))
        binding.cardTv.setOnClickListener(SelectTvTypeClickListener(this))
        binding.buttonAddFolder.setOnClickListener(SourcePickerClickListener(this))
        binding.textCancel.setOnClickListener(DecrementCounterClickListener(this))
        binding.buttonNext.setOnClickListener(LibrarySectionCreateActivitySectionCreateClickListener(this))
        binding.etSectionName.addTextChangedListener(ActivitySearchTextWatcher(this))

        // Create mode draws the folder list and step views at once; edit mode skips both and
        // starts the loader in lifecycleScope, which is cancelled when the activity is destroyed.
        if (sectionId != null) {
            lifecycleScope.launch { LibrarySectionCreateActivitySectionLoadCoroutine(this@LibrarySectionCreateActivity).load() }
        } else {
            refreshSelectedFolders()
            updateStepUi()
        }
    }

    fun updateStepUi() {
        val title = if (sectionId == null) {
            getString(R.string.library_section_create_title)
        } else {
            getString(R.string.library_section_edit_title)
        }
        (binding.root.findViewById<View>(R.id.section_create_toolbar) as? NavigationToolbar)?.title = title
        binding.root.findViewById<TextView?>(R.id.section_create_title)?.text = title

        binding.stepType.isVisible = step == 0
        binding.stepName.isVisible = step == 1
        binding.stepFolders.isVisible = step == 2
        binding.textCancel.isVisible = step > 0
        updateMediaTypeUi()
        updateSaveButton()
    }

    fun updateMediaTypeUi() {
        val editing = sectionId != null
        binding.cardMovie.isChecked = mediaType == "movie"
        binding.cardTv.isChecked = mediaType == "tv"
        // In edit mode the card that is not the section's type fades to half opacity, e.g. editing
        // a "tv" section leaves the movie card at 0.5; in create mode both stay at 1.
        binding.cardMovie.alpha = if (editing && mediaType != "movie") 0.5f else 1f
        binding.cardTv.alpha = if (editing && mediaType != "tv") 0.5f else 1f
        styleCard(binding.cardMovie.isChecked, binding.cardMovie)
        styleCard(binding.cardTv.isChecked, binding.cardTv)
        binding.labelMediaType.text = getString(
            if (editing) com.melrelio.app.R.string.library_section_media_type_fixed
            else R.string.library_section_media_type_label
        )
    }

    fun styleCard(selected: Boolean, card: MaterialCardView) {
        // Only the selected card gets a stroke; the other has width 0 and the unselected
        // background.
        card.strokeWidth = if (selected) resources.getDimensionPixelSize(R.dimen.section_card_stroke_selected) else 0
        card.setCardBackgroundColor(getColor(if (selected) R.color.section_card_selected else R.color.section_card_unselected))
    }

    fun refreshSelectedFolders() {
        // Copied before clearing the adapter's items, so the adapter never shares this list.
        val newItems = selectedFolders.toList()
        selectedFolderAdapter.items.clear()
        selectedFolderAdapter.items.addAll(newItems)
        selectedFolderAdapter.notifyDataSetChanged()
        binding.textEmptyFolders.isVisible = selectedFolders.isEmpty()
        updateSaveButton()
    }

    fun updateSaveButton() {
        // The name is trimmed, so a name of only spaces becomes "" and counts as not ready.
        val nameReady = binding.etSectionName.text?.toString()?.trim()?.isNotEmpty() == true
        // The when result is combined with !isLoading, e.g. step 2 with one folder and isLoading
        // false enables the button, but any load in progress disables it.
        val enabled = when (step) {
            0 -> mediaType.isNotBlank()
            1 -> nameReady
            else -> selectedFolders.isNotEmpty()
        } && !isLoading
        binding.buttonNext.isEnabled = enabled
        // Steps 0 and 1 label it Next; step 2 and above label it Save.
        binding.buttonNext.text = getString(
            if (step < 2) R.string.action_next_button else R.string.action_save_button
        )
        binding.progressBarSave.isVisible = isLoading
        binding.textNext.isVisible = !isLoading
        // Copies the label just set so the visible text matches the button.
        binding.textNext.text = binding.buttonNext.text
    }

    /**
     * createIntent sets no section id extra, so the activity it opens starts in create mode at
     * step 0.
     */
    companion object {
        // Read by the handler classes as a marker; the value carries no meaning.
        const val DEFAULT_SECTION_TYPE = 0

        /** Opens the section editor with [folder] as its first folder. */
        fun createIntent(context: android.content.Context, folder: LibrarySectionDraftFolder): android.content.Intent =
            android.content.Intent(context, LibrarySectionCreateActivity::class.java).putExtra("extra_preselected_folder", folder)
    }
}
