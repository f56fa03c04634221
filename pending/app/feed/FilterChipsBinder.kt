/*
 * Binds a footer chip bar that shows Movies/Shows, Genre, Year, Clear and sort chips. render draws
 * a State onto the chips and keeps it in state. The click listeners set in init never change the
 * selection themselves. Each one passes a transform of the current selection to onSelectionChange,
 * and the caller applies it. The Year chip's transform reads its year options from the state saved
 * by the last render.
 */
package app.feed

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.R
import app.databinding.FooterControlsBinding
import app.library.ui.LibraryFilterSelection
import app.library.ui.MediaKindFilter

/**
 * Chip bar with Movies/Shows, Genre, Year, Sort and Clear chips. Draws a [State] and reports chip
 * clicks through [onSelectionChange], which receives a selection tweak, and [onSortClick].
 */
class FilterChipsBinder(
    private val binding: FooterControlsBinding,
    val onSelectionChange: (change: ((LibraryFilterSelection) -> LibraryFilterSelection)) -> Unit,
    private val onSortClick: (View) -> Unit,
) {

    /**
     * Holds the last rendered State. It starts as a default State with no filter chips and no sort
     * chip.
     */
    var state: State = State()
        private set

    init {
        binding.kindChip.setOnClickListener {
            // Each tap moves the kind through a loop: none, then MOVIE, then SHOW, then back to
            // none.
            onSelectionChange { selection ->
                when (selection.mediaKind) {
                    MediaKindFilter.MOVIE -> selection.copy(mediaKind = MediaKindFilter.SHOW)
                    MediaKindFilter.SHOW -> selection.copy(mediaKind = null)
                    null -> selection.copy(mediaKind = MediaKindFilter.MOVIE)
                }
            }
        }
        binding.genreChip.setOnClickListener {
            // Tapping this chip only clears the genre and never picks one.
            onSelectionChange { selection -> selection.copy(genre = null) }
        }
        binding.yearChip.setOnClickListener {
            onSelectionChange { selection ->
                selection.copy(year = adjacentFilterYearSelection(state.options.years, selection.year))
            }
        }
        binding.chipFilterClear.setOnClickListener {
            // Replaces the whole selection with a default one, clearing kind, genre and year
            // together.
            onSelectionChange { LibraryFilterSelection() }
        }
        binding.chipFilterSort.setOnClickListener { onSortClick(it) }
    }

    /**
     * Activated chips are bold and disabled chips dim to 0.45 alpha. The content description joins
     * the chip's label resource and its current text, separated by a comma.
     */
    private fun setChipState(view: TextView, text: String, descRes: Int, activated: Boolean, enabled: Boolean) {
        view.text = text
        view.isActivated = activated
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else 0.45f
        view.typeface = Typeface.create("sans-serif-medium", if (activated) Typeface.BOLD else Typeface.NORMAL)
        view.contentDescription = "${view.context.getString(descRes)}, $text"
    }

    /** Applies [newState] to the chips. */
    fun render(newState: State) {
        // State is stored before anything is drawn, so later clicks on the Year chip see these
        // options.
        state = newState
        val ctx = binding.footerControlsRoot.context

        // The divider shows only when at least one filter chip is shown.
        binding.chipDivider.isVisible = newState.showsMediaKind || newState.showsGenreAndYear
        binding.kindChip.isVisible = newState.showsMediaKind
        binding.genreChip.isVisible = newState.showsGenreAndYear
        binding.yearChip.isVisible = newState.showsGenreAndYear

        val sel = newState.selection
        setChipState(
            binding.kindChip,
            sel.mediaKind?.let { ctx.getString(it.labelRes) } ?: ctx.getString(R.string.filter_movies_shows),
            R.string.filter_kind_desc,
            activated = sel.mediaKind != null,
            enabled = true,
        )
        setChipState(
            binding.genreChip,
            sel.genre ?: ctx.getString(R.string.filter_genre),
            R.string.filter_genre_desc,
            activated = sel.genre != null,
            enabled = newState.options.genres.isNotEmpty() || sel.genre != null,
        )
        setChipState(
            binding.yearChip,
            sel.year?.toString() ?: ctx.getString(R.string.filter_year),
            R.string.filter_year_desc,
            activated = sel.year != null,
            enabled = newState.options.years.isNotEmpty() || sel.year != null,
        )

        // Needs a visible filter chip and at least one selected value. For example, with only the
        // kind chip shown and just a year selected, Clear still shows even though the Year chip is
        // hidden.
        val hasAnyFilter = (newState.showsMediaKind || newState.showsGenreAndYear) &&
            (sel.mediaKind != null || sel.genre != null || sel.year != null)
        binding.chipFilterClear.isVisible = hasAnyFilter

        binding.chipFilterSort.apply {
            val sortChip = newState.sortTitle
            isVisible = sortChip != null
            text = sortChip
            contentDescription = sortChip?.let { "${ctx.getString(R.string.sort_title_desc)}, $it" }
            // The direction is a leading icon: up for ascending, down for descending, none when unset.
            val dirIcon = when (newState.sortAscending) {
                true -> R.drawable.ic_chevron_up
                false -> R.drawable.ic_chevron_down
                // A resource id of 0 removes any leading icon.
                null -> 0
            }
            setCompoundDrawablesRelativeWithIntrinsicBounds(dirIcon, 0, 0, 0)
            // With no filter chip shown, the sort chip starts at the bar's inset.
            val inset = ctx.resources.getDimensionPixelSize(R.dimen.insetPad)
            setPaddingRelative(
                if (newState.showsMediaKind || newState.showsGenreAndYear) {
                    ctx.resources.getDimensionPixelSize(R.dimen.chipDividerGap)
                } else {
                    inset
                },
                0,
                inset,
                0,
            )
        }
    }
}
