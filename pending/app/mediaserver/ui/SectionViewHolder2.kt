/*
 * Binds one home section row: a title header, a horizontal media list and separate loading, error
 * and empty panels. bind records the section, sets the header text and click listeners, and then
 * calls updateVisibility, which shows exactly one content panel. The panel is chosen in this
 * priority order: loading, error, media, empty. While loading, a pulsing alpha animation runs on
 * the loading view, and it is held in fadeAnimator so it is never started twice. Every other
 * branch stops it and restores full opacity. bindItem handles scan status for MelreLioHomeSection
 * entries: while a scan runs, the counts appear in the subtitle and the view-all button is
 * disabled.
 */
package app.mediaserver.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.getLocalizedString
import app.cloud.browse.PanLoginClickListener
import app.data.model.LibrarySection
import app.data.model.SectionWithMedia
import app.home.ActionsClickListener
import app.home.MelreLioHomeSection
import app.home.MoreClickListener
import app.ui.binding.SectionBinding
import com.melrelio.app.R

internal class SectionViewHolder2(
    private val owner: HomeSectionAdapter,
    private val binding: SectionBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set by bind before any listener or view is updated.
     */
    private var boundItem: LibrarySection? = null
    /**
     * One list adapter is created per holder and reused across binds.
     */
    private val adapter = MediaListAdapter3(owner.onMediaClick)
    /**
     * Holds the running pulse so it can be cancelled and is never started a second time.
     */
    private var fadeAnimator: ObjectAnimator? = null

    init {
        // Orientation 0 makes the inner list scroll horizontally.
        val layoutManager = LinearLayoutManager(binding.root.context, 0, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        val animator = binding.recyclerView.itemAnimator
        // Without change animations, resubmitted items are not cross-faded when their content
        // changes.
        if (animator is DefaultItemAnimator) animator.supportsChangeAnimations = false
        // These two listeners are set once here, while the per-section listeners are replaced on
        // every bind.
        binding.viewAllButton.setOnClickListener(PanLoginClickListener(1, owner, this))
        binding.headerArea.setOnClickListener(SectionClickListener(owner, this))
    }

    fun bind(item: SectionWithMedia) {
        val section = item.section
        boundItem = section
        bindItem(section)
        binding.titleText.setOnClickListener(ItemClickListener(owner, section))
        binding.subtitleText.setOnClickListener(app.cloud.browse.ItemClickListener(owner, section, 1))
        binding.actionsRow.setOnClickListener(ActionsClickListener(owner, section, 1))
        binding.moreButton.setOnClickListener(MoreClickListener(owner, section, 1))
        updateVisibility(item)
    }

    fun updateVisibility(item: SectionWithMedia) {
        when {
            item.isLoading -> {
                binding.recyclerView.visibility = View.GONE
                binding.loadingView.visibility = View.VISIBLE
                binding.errorContainer.visibility = View.GONE
                binding.emptyContainer.visibility = View.GONE
                // A rebind during loading leaves the existing pulse running instead of restarting
                // it.
                if (fadeAnimator?.isRunning != true) {
                    // When system animations are disabled the loading view is simply shown fully
                    // opaque.
                    if (!ValueAnimator.areAnimatorsEnabled()) {
                        binding.loadingView.alpha = 1f
                    } else {
                        // Fades from 1 to 0.45 over 900 ms and back, repeating until
                        // stopLoadingAnimation cancels it.
                        fadeAnimator = ObjectAnimator.ofFloat(binding.loadingView, View.ALPHA, 1f, 0.45f).apply {
                            duration = 900L
                            repeatMode = ValueAnimator.REVERSE
                            repeatCount = ObjectAnimator.INFINITE
                            start()
                        }
                    }
                }
                binding.actionsRow.visibility = View.GONE
            }
            item.hasError() -> {
                // A null error falls back to the generic localized message.
                binding.errorText.text = item.error ?: getLocalizedString(R.string.error_loading)
                stopLoadingAnimation()
                binding.recyclerView.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                binding.errorContainer.visibility = View.VISIBLE
                binding.emptyContainer.visibility = View.GONE
                binding.actionsRow.visibility = View.GONE
            }
            item.latestMedia.isNotEmpty() -> {
                stopLoadingAnimation()
                adapter.submitList(item.latestMedia)
                binding.recyclerView.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
                binding.errorContainer.visibility = View.GONE
                binding.emptyContainer.visibility = View.GONE
                // The actions row appears only when the owner shows section headers and media is
                // present.
                binding.actionsRow.visibility = if (owner.showSectionHeaders) View.VISIBLE else View.GONE
            }
            else -> {
                stopLoadingAnimation()
                binding.recyclerView.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                binding.errorContainer.visibility = View.GONE
                binding.emptyContainer.visibility = View.VISIBLE
                // Only this branch sets viewAllButton visibility; the others leave it as it was.
                binding.viewAllButton.visibility = View.VISIBLE
                binding.actionsRow.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the title, and for a section that is scanning, the scan counts and progress bar;
     * otherwise the subtitle is cleared and both are hidden.
     */
    fun bindItem(item: LibrarySection) {
        // Sections that are not a MelreLioHomeSection are treated as not scanning.
        val homeSection = item as? MelreLioHomeSection
        binding.titleText.text = item.title
        if (homeSection?.scanning == true) {
            binding.subtitleBar.visibility = View.VISIBLE
            binding.subtitleText.text = itemView.context.getString(
                R.string.scan_section_status,
                homeSection.scannedFileCount,
                homeSection.recognizedFileCount,
                homeSection.scrapedFileCount
            )
            binding.scanProgress.visibility = View.VISIBLE
        } else {
            binding.subtitleBar.visibility = View.GONE
            binding.scanProgress.visibility = View.GONE
            binding.subtitleText.text = ""
        }
        // While scanning, the button names the section and is disabled; otherwise it reads "view
        // all" and is enabled.
        binding.viewAllButton.text = if (homeSection?.scanning == true) {
            itemView.context.getString(R.string.scan_section_empty, homeSection.title)
        } else {
            itemView.context.getString(R.string.home_view_all)
        }
        binding.viewAllButton.isEnabled = homeSection?.scanning != true
    }

    fun stopLoadingAnimation() {
        // Cancel then null, so the next loading state creates a fresh animator.
        fadeAnimator?.cancel()
        fadeAnimator = null
        binding.loadingView.alpha = 1f
    }
}
