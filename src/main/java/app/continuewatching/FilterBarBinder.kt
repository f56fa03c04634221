/*
 * Turns a FilterBarState into view properties on the filter bar and sends clicks back out through
 * the constructor callbacks. The init block attaches each listener once and hands it this binder,
 * so a click reads whatever state was rendered last and can call onSelectionChange. render first
 * stores the state and then repaints. All three chips go through bindChip, which keeps text,
 * activation, enabled look and spoken description in step.
 */
package app.continuewatching

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.melrelio.app.R
import app.cloud.files.ActionClickListener
import app.cloud.files.PopupClickListener
import com.melrelio.app.databinding.FilterBarBinding
import app.home.LibraryFilterSelection

/**
 * Renders a [FilterBarState] into [FilterBarBinding] and wires the chip,
 * clear and sort buttons to their click handlers.
 */
class FilterBarBinder(
    val binding: FilterBarBinding,
    val onSelectionChange: (LibraryFilterSelection) -> Unit,
    val onSortClick: (View) -> Unit
) {
    /**
     * Listeners get the binder itself rather than a copy of the state, so they read state when the
     * click happens.
     */
    init {
        binding.kindChip.setOnClickListener(PopupClickListener(1, this))
        binding.genreChip.setOnClickListener(ActionClickListener(1, this))
        binding.yearChip.setOnClickListener(ChipClickListener(this))
        binding.clearButton.setOnClickListener(ClearClickListener(this))
        binding.sortButton.setOnClickListener(ClickForwarder(this))
    }

    /**
     * Holds the default empty state until render is first called, and only render replaces it.
     */
    var state: FilterBarState = FilterBarState()
        private set

    fun render(state: FilterBarState) {
        this.state = state
        val ctx = binding.root.context

        // The divider shows only when at least one chip slot is visible.
        binding.dotDivider.isVisible = state.showsMediaKind || state.showsGenreAndYear
        binding.kindChip.isVisible = state.showsMediaKind
        binding.genreChip.isVisible = state.showsGenreAndYear
        binding.yearChip.isVisible = state.showsGenreAndYear

        val sel = state.selection
        bindChip(
            chip = binding.kindChip,
            text = sel.mediaKind?.labelRes?.let(ctx::getString) ?: ctx.getString(R.string.common_all),
            descriptionRes = R.string.media_filter_kind_desc,
            active = sel.mediaKind != null,
            enabled = true
        )
        // The genre chip stays enabled while a genre is selected, even with no genre options, so
        // the chip stays clickable.
        bindChip(
            chip = binding.genreChip,
            text = sel.genre ?: ctx.getString(R.string.combo_nav_genre_all),
            descriptionRes = R.string.media_filter_genre_desc,
            active = sel.genre != null,
            enabled = state.options.genres.isNotEmpty() || sel.genre != null
        )
        bindChip(
            chip = binding.yearChip,
            text = sel.year?.toString() ?: ctx.getString(R.string.any_year),
            descriptionRes = R.string.media_filter_year_desc,
            active = sel.year != null,
            enabled = state.options.years.isNotEmpty() || sel.year != null
        )

        // Clear shows only when a filter slot is visible and something is selected; a selection in
        // hidden slots alone leaves it hidden.
        binding.clearButton.isVisible =
            (state.showsMediaKind || state.showsGenreAndYear) &&
                (sel.mediaKind != null || sel.genre != null || sel.year != null)

        val sort = binding.sortButton
        val title = state.sortTitle
        sort.isVisible = title != null
        sort.text = title
        sort.contentDescription = title?.let {
            "${ctx.getString(R.string.sort_button_desc)}, $it"
        }
        // Resource id 0 leaves no icon on the start side.
        val direction = when (state.sortAscending) {
            true -> R.drawable.ic_arrow_upward_white_24dp
            false -> R.drawable.ic_arrow_downward_white_24dp
            null -> 0
        }
        sort.setCompoundDrawablesRelativeWithIntrinsicBounds(direction, 0, 0, 0)
        // With any filter slot shown, the start padding is section_spacing; otherwise both sides
        // use screen_padding.
        val paddingSide = ctx.resources.getDimensionPixelSize(R.dimen.screen_padding)
        sort.setPaddingRelative(
            if (state.showsMediaKind || state.showsGenreAndYear) {
                ctx.resources.getDimensionPixelSize(R.dimen.section_spacing)
            } else {
                paddingSide
            },
            0,
            paddingSide,
            0
        )
    }

    companion object {
        fun bindChip(
            chip: TextView,
            text: String,
            descriptionRes: Int,
            active: Boolean,
            enabled: Boolean
        ) {
            chip.text = text
            chip.isActivated = active
            chip.isEnabled = enabled
            chip.alpha = if (enabled) 1f else DISABLED_ALPHA
            // Active chips use bold medium sans-serif and inactive chips use normal weight.
            chip.typeface = Typeface.create(
                "sans-serif-medium",
                if (active) Typeface.BOLD else Typeface.NORMAL
            )
            // Joins the slot label with the shown text, e.g. the genre description followed by ",
            // Drama".
            chip.contentDescription = "${chip.context.getString(descriptionRes)}, $text"
        }

        // Alpha of a chip that has nothing to offer.
        private const val DISABLED_ALPHA = 0.45f
    }
}
