/*
 * Binds one home section row: a header with a title, optional scan stats and a view-all button,
 * plus a horizontal media list fed through VideoRowAdapter. bind stores the section, replaces the
 * listeners that capture it and then calls showState. showState shows exactly one of the loading,
 * error, media or empty views, checking the SectionWithMedia flags in that order. The loading view
 * pulses through an ObjectAnimator kept in loadingAnimator, and every non-loading branch calls
 * stopLoadingAnimation so the pulse ends once the state moves on. Listeners that need only the
 * adapter and this holder are set once in init.
 */
package app.media3

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemMediaSectionBinding
import app.library.ui.MelreLioHomeSection
import app.library.ui.ListItemClickDispatcher
import app.library.ui.ListItemSecondaryClickDispatcher
import app.media.SectionWithMedia
import app.media.TextRecord
import app.res.FeedbackUtils

class MediaSectionViewHolder(
    val sectionAdapter: HomeSectionAdapter,
    val binding: ItemMediaSectionBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once per holder, so it is reused across binds; its handler is a MediaSelectHandler
     * built from sectionAdapter.
     */
    val itemAdapter = VideoRowAdapter(MediaSelectHandler(sectionAdapter))
    /**
     * Non-null only while a pulse started by showState exists; stopLoadingAnimation cancels it and
     * sets it back to null.
     */
    var loadingAnimator: ObjectAnimator? = null
    /**
     * Section from the most recent bind, stored before any view is updated.
     */
    var boundItem: TextRecord? = null

    init {
        val context = binding.root.context
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = itemAdapter
            (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = true
        }
        // These two listeners take the holder rather than a section, so bind never replaces them.
        binding.viewAllButton.setOnClickListener(MediaGridActionClickListener(sectionAdapter, this))
        binding.actionButton.setOnClickListener(RetryClickListener(sectionAdapter, this))
    }

    fun bind(item: SectionWithMedia) {
        val section = item.section
        boundItem = section

        bindSectionHeader(section)
        binding.titleText.apply {
            // The listeners set here capture the current section, so they are replaced on every
            // bind; otherwise a recycled holder would act on the section it showed earlier.
            setOnClickListener(ScanControlClickListener(sectionAdapter, section))
        }
        binding.statsText.setOnClickListener(ListItemClickDispatcher(sectionAdapter, section, 1))
        binding.dismissButton.setOnClickListener(ListItemSecondaryClickDispatcher(sectionAdapter, section, 1))
        binding.headerButton.setOnClickListener(ProviderActionsClickListener(sectionAdapter, section))

        showState(item)
    }

    fun bindSectionHeader(section: TextRecord) {
        val homeSection = section as? MelreLioHomeSection
        binding.titleText.text = section.getDescription()

        // Stats appear only for a MelreLioHomeSection that is scanning. The else branch clears them so a
        // recycled holder shows no stale stats.
        if (homeSection != null && homeSection.isScanning) {
            binding.statsContainer.visibility = VISIBLE
            binding.statsText.text = binding.root.context.getString(
                R.string.home_scan_progress_stats,
                homeSection.scannedFileCount,
                homeSection.recognizedFileCount,
                homeSection.scrapedFileCount,
            )
            binding.statsBar.visibility = VISIBLE
        } else {
            binding.statsContainer.visibility = GONE
            binding.statsBar.visibility = GONE
            binding.statsText.text = ""
        }

        // Uses the same scanning test as the stats: while scanning, the button names the section
        // title and is disabled; otherwise it reads see_all and is enabled.
        binding.viewAllButton.text = if (homeSection != null && homeSection.isScanning) {
            binding.root.context.getString(R.string.home_scan_view_target, homeSection.title)
        } else {
            binding.root.context.getString(R.string.see_all)
        }
        binding.viewAllButton.isEnabled = !(homeSection != null && homeSection.isScanning)
    }

    fun showState(item: SectionWithMedia) {
        when {
            item.isLoading -> {
                binding.recyclerView.visibility = GONE
                binding.loadingView.visibility = VISIBLE
                binding.errorView.visibility = GONE
                binding.emptyView.visibility = GONE
                // A new animator starts only when none is running, so repeated loading binds do
                // not stack animators; with system animations off, the view just stays fully
                // opaque.
                if (loadingAnimator?.isRunning != true) {
                    if (!ValueAnimator.areAnimatorsEnabled()) {
                        binding.loadingView.alpha = 1f
                    } else {
                        // Alpha goes from 1 to 0.45 over 900 ms and back over another 900 ms, an
                        // 1800 ms cycle that repeats until cancelled.
                        loadingAnimator = ObjectAnimator.ofFloat(binding.loadingView, View.ALPHA, 1f, 0.45f).apply {
                            duration = 900L
                            repeatMode = ValueAnimator.REVERSE
                            repeatCount = ValueAnimator.INFINITE
                            start()
                        }
                    }
                }
                binding.dismissButton.visibility = GONE
            }
            item.hasError() -> {
                // A null error message falls back to the localized network-issue string.
                val errorMessage = item.error ?: FeedbackUtils.getLocalizedString(R.string.home_error_network_issue)
                stopLoadingAnimation()
                binding.errorText.text = errorMessage
                binding.recyclerView.visibility = GONE
                binding.loadingView.visibility = GONE
                binding.errorView.visibility = VISIBLE
                binding.emptyView.visibility = GONE
                binding.dismissButton.visibility = GONE
            }
            item.hasMedia() -> {
                stopLoadingAnimation()
                itemAdapter.submitList(item.latestMedia)
                binding.recyclerView.visibility = VISIBLE
                binding.loadingView.visibility = GONE
                binding.errorView.visibility = GONE
                binding.emptyView.visibility = GONE
                // The dismiss button appears only in the media state, and then only while the
                // section adapter is enabled.
                binding.dismissButton.visibility = if (sectionAdapter.enabled) VISIBLE else GONE
            }
            else -> {
                stopLoadingAnimation()
                binding.recyclerView.visibility = GONE
                binding.loadingView.visibility = GONE
                binding.errorView.visibility = GONE
                binding.emptyView.visibility = VISIBLE
                binding.viewAllButton.visibility = VISIBLE
                binding.dismissButton.visibility = GONE
            }
        }
    }

    /**
     * Alpha is reset to 1 because cancel leaves the view at whatever mid-pulse alpha it had
     * reached.
     */
    fun stopLoadingAnimation() {
        loadingAnimator?.cancel()
        loadingAnimator = null
        binding.loadingView.alpha = 1f
    }
}
