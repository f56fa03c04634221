/*
 * Drives a filter bar of kind, genre and year chips plus a sort field. Chip clicks build a popup
 * menu from the current state and report a new LibraryFilterSelection through onSelectionChange,
 * without changing state themselves. The chips only change when updateState is called, which
 * stores the state and redraws visibility, labels, selection styling and the sort caret.
 */
package app.mediaserver.ui

import android.graphics.Typeface
import android.view.ContextThemeWrapper
import android.view.Menu
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.view.isVisible
import app.home.LibraryFilterSelection
import com.melrelio.app.ui.actor.MediaKind
import app.ui.binding.FilterBarBinding
import com.melrelio.app.R

class FilterChipsController(
    private val binding: FilterBarBinding,
    val onSelectionChange: (LibraryFilterSelection) -> Unit,
    val onSortClick: (android.view.View) -> Unit
) {
    /**
     * The click listeners read this when clicked, so each menu lists the options from the latest
     * updateState call.
     */
    var state = MediaListState()

    init {
        binding.kindChip.setOnClickListener {
            val menu = binding.kindChip.popupMenu()
            // Each menu item maps to the kind it selects, and null stands for all kinds.
            mapOf(
                menu.menu.add(0, 1, 0, R.string.library_chip_all) to null,
                menu.menu.add(0, 2, 1, R.string.library_chip_movies) to MediaKind.MOVIE,
                menu.menu.add(0, 3, 2, R.string.library_chip_shows) to MediaKind.TV
            ).forEach { (item, kind) ->
                item.setOnMenuItemClickListener {
                    // Picking a kind, even the current one, also clears genre and year.
                    onSelectionChange(state.selection.copy(mediaKind = kind, genre = null, year = null))
                    true
                }
            }
            menu.show()
        }

        binding.genreChip.setOnClickListener {
            val menu = binding.genreChip.popupMenu()
            // The All entry takes order 0 and each genre takes order index + 1, so an item's order
            // maps back to its list index.
            menu.menu.add(Menu.NONE, Menu.NONE, 0, R.string.library_chip_all)
            state.options.genres.forEachIndexed { index, genre ->
                menu.menu.add(Menu.NONE, Menu.NONE, index + 1, genre)
            }
            menu.setOnMenuItemClickListener { item ->
                val index = item.order - 1
                onSelectionChange(state.selection.copy(genre = state.options.genres.getOrNull(index)))
                true
            }
            menu.show()
        }

        binding.yearChip.setOnClickListener {
            val menu = binding.yearChip.popupMenu()
            menu.menu.add(Menu.NONE, Menu.NONE, 0, R.string.library_chip_all)
            state.options.years.forEachIndexed { index, year ->
                menu.menu.add(Menu.NONE, Menu.NONE, index + 1, year.toString())
            }
            menu.setOnMenuItemClickListener { item ->
                val year = state.options.years.getOrNull(item.order - 1)
                onSelectionChange(state.selection.copy(year = year))
                true
            }
            menu.show()
        }

        // Resets all three filters at once by sending a default selection.
        binding.clearChip.setOnClickListener { onSelectionChange(LibraryFilterSelection()) }
        binding.sortField.setOnClickListener(onSortClick)
    }

    fun updateState(newState: MediaListState) {
        state = newState
        val context = binding.root.context
        val selection = newState.selection
        // Decides whether the chip row shows, and also feeds the clear chip's visibility and the
        // sort field's start padding.
        val hasAnyFilter = newState.showsMediaKind || newState.showsGenreAndYear

        binding.chipRow.isVisible = hasAnyFilter
        binding.kindChip.isVisible = newState.showsMediaKind
        binding.genreChip.isVisible = newState.showsGenreAndYear
        binding.yearChip.isVisible = newState.showsGenreAndYear

        val kindLabel = selection.mediaKind?.let { context.getString(it.labelRes) }
            ?: context.getString(R.string.all_media)
        binding.kindChip.bindChip(kindLabel, R.string.library_chip_kind, selection.mediaKind != null, true)

        val genreLabel = selection.genre ?: context.getString(R.string.library_chip_all_genres)
        // Stays enabled while a genre is chosen, so it can still be cleared through the All entry
        // even when no genre options are left.
        binding.genreChip.bindChip(genreLabel, R.string.library_chip_genre, selection.genre != null, newState.options.genres.isNotEmpty() || selection.genre != null)

        val yearLabel = selection.year?.toString() ?: context.getString(R.string.library_chip_all_years)
        binding.yearChip.bindChip(yearLabel, R.string.library_chip_year, selection.year != null, newState.options.years.isNotEmpty() || selection.year != null)

        // Visible only when the row shows and at least one filter is set.
        binding.clearChip.isVisible = hasAnyFilter && (selection.mediaKind != null || selection.genre != null || selection.year != null)
        binding.sortField.isVisible = newState.sortTitle != null
        binding.sortField.text = newState.sortTitle
        binding.sortField.contentDescription = newState.sortTitle?.let {
            "${context.getString(R.string.sort_field_title)}, $it"
        }
        binding.sortField.setCompoundDrawablesRelativeWithIntrinsicBounds(
            when (newState.sortAscending) {
                true -> R.drawable.sort_caret_up
                false -> R.drawable.sort_caret_down
                // No known direction, so 0 leaves out the start drawable.
                null -> 0
            },
            0,
            0,
            0
        )

        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.spacing_md)
        binding.sortField.setPaddingRelative(
            if (hasAnyFilter) context.resources.getDimensionPixelSize(R.dimen.media_list_sort_start_padding) else horizontalPadding,
            0,
            horizontalPadding,
            0
        )
    }

    private fun TextView.bindChip(text: String, labelRes: Int, selected: Boolean, enabled: Boolean) {
        this.text = text
        isActivated = selected
        isEnabled = enabled
        // Disabled chips stay visible but are dimmed to 45% opacity.
        alpha = if (enabled) 1f else 0.45f
        typeface = Typeface.create("sans-serif-medium", if (selected) Typeface.BOLD else Typeface.NORMAL)
        // Screen readers hear the chip's label followed by its current value.
        contentDescription = "${context.getString(labelRes)}, $text"
    }

    /**
     * Popup menus get the library filter popup style and are anchored to the clicked view.
     */
    private fun android.view.View.popupMenu(): PopupMenu {
        return PopupMenu(
            ContextThemeWrapper(context, R.style.Widget_MelreLio_LibraryFilterPopup),
            this
        )
    }
}
