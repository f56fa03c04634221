/*
 * Builds the search screen from a view-based toolbar (edit field, clear and search buttons) and a
 * Compose area filled by SearchScreenContent, all attached in onViewCreated. The Compose state
 * fields and the fragment itself are handed to the watcher, listener, insets and content classes,
 * so they share one query state. onResume handles a single first appearance, guarded by a flag
 * kept in saved state, by either focusing the field or submitting an initial keyword. submitSearch
 * pushes the keyword into MediaSearchViewModel, rewrites the search history and restarts the
 * library, cloud and live searches in a fixed order.
 */
package com.melrelio.app.ui.home.search

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.mediaserver.ui.TypefaceDefaults
import app.search.ClickDispatcher
import app.search.ClickHandler
import app.search.MediaSearchViewModel
import app.search.SearchActionListener
import app.search.SearchInsetsListener
import app.search.SearchScope
import app.search.SearchScreenContent
import app.search.SearchTextWatcher
import app.search.ShowKeyboardRunnable
import app.search.StringEqualsPredicate
import app.ui.binding.SearchBinding
import com.melrelio.app.R

class SearchFragment : Fragment(R.layout.search) {

    /**
     * Holds the query as Compose state; updateClearButton reads it for button visibility and
     * enablement, and onViewCreated seeds it from the edit field.
     */
    val currentQuery = mutableStateOf("")
    val bottomInset = mutableIntStateOf(0)
    val resetKey = mutableIntStateOf(0)
    /**
     * True once the first-appearance logic in onResume has run; restored in onViewCreated so
     * recreation does not repeat it.
     */
    var appeared = false

    val viewModel by viewModels<MediaSearchViewModel>()

    val queryText: String
        get() = currentQuery.value

    /**
     * Nulled in onDestroyView; helper methods return early when it is null, so calls after the
     * view is gone do nothing.
     */
    var binding: SearchBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        appeared = savedInstanceState?.getBoolean("appeared") ?: false
        val b = SearchBinding.bind(view).also { binding = it }

        applyGradientBackground(b)

        // 搜索标签页：隐藏返回按钮
        val isRootTab = arguments?.getBoolean("root_tab") ?: false
        if (isRootTab) {
            b.toolbar.navigationIcon = null
            // Converts 8dp to pixels, e.g. density 2.75 gives 22px of left padding once the back
            // icon is removed.
            val dp8 = (8 * resources.displayMetrics.density).toInt()
            b.searchBar.setPadding(
                dp8,
                b.searchBar.paddingTop,
                b.searchBar.paddingRight,
                b.searchBar.paddingBottom,
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            b.searchBtn.typeface = TypefaceDefaults.createBoldTypeface()
        }
        // Seeding from the field lets text restored by the framework drive the button state before
        // any typing happens.
        currentQuery.value = b.searchEditText.text?.toString() ?: ""
        updateClearButton(b)

        b.searchEditText.addTextChangedListener(SearchTextWatcher(b, this))
        b.searchEditText.setOnEditorActionListener(SearchActionListener(this))
        b.clearBtn.setOnClickListener(ClickDispatcher(0, this))
        b.searchBtn.setOnClickListener(ClickHandler(0, this))

        ViewCompat.setOnApplyWindowInsetsListener(
            view,
            b.let { cfg -> SearchInsetsListener(cfg, this) },
        )

        // Disposes the composition when the view's lifecycle is destroyed, in step with the
        // binding being cleared.
        b.searchComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        b.searchComposeView.setContent {
            SearchScreenContent(this).invoke(currentComposer, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Auto refresh stays on only between onResume and onPause.
        viewModel.setAutoRefresh(true)
        if (appeared) return
        appeared = true
        // The keyword is trimmed, and a missing or blank keyword falls back to focusing the field.
        val initial = arguments?.getString("initial_keyword")?.trim().orEmpty()
        if (initial.isEmpty()) focusSearchField()
        else submitSearch(initial)
    }

    override fun onPause() {
        viewModel.setAutoRefresh(false)
        hideKeyboard()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Persists the first-appearance flag, which onViewCreated reads back on recreation.
        outState.putBoolean("appeared", appeared)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun focusSearchField() {
        val b = binding ?: return
        val field = b.searchEditText
        field.requestFocus()
        // Showing the keyboard is posted to the field's queue so it runs after the focus request.
        field.post(ShowKeyboardRunnable(this, field))
    }

    fun hideKeyboard() {
        val b = binding ?: return
        val field = b.searchEditText
        // The keyboard is hidden only when the field is focused, and focus is cleared afterwards,
        // so calling this repeatedly is harmless.
        if (field.hasFocus()) {
            requireActivity().window
                .let { win -> WindowInsetsControllerCompat(win, field) }
                .also { controller ->
                    WindowInsetsCompat.Type.ime().let { controller.hide(it) }
                }
            field.clearFocus()
        }
    }

    fun submitSearch(rawQuery: String) {
        // A blank or whitespace-only query returns without touching the field or the view model.
        rawQuery.trim().takeIf { it.isNotEmpty() }
            ?.let { query ->
                setSearchText(query)
                hideKeyboard()
                val vm = viewModel
                val keyword = query.trim()
                if (keyword.isEmpty()) {
                    vm.reset()
                    return
                }
                vm.query.value = keyword
                vm.setSelectedScope(SearchScope.ALL)
                vm.setSelectedSource(null)
                // Bumped on each submitted search.
                vm.searchGeneration += 1

                // Move the keyword to the front of the history, keeping at most 20 entries
                val historyStore = vm.preferences
                // Example: history [b, a, c] and keyword a becomes [a, b, c]; with 21 entries
                // after insertion, the oldest is dropped to keep 20.
                val entry = keyword.trim()
                val history = if (entry.isEmpty()) {
                    historyStore.loadHistory()
                } else {
                    historyStore.loadHistory().toMutableList().also { list ->
                        list.removeAll(StringEqualsPredicate(entry))
                        list.add(0, entry)
                        if (list.size > 20) {
                            list.subList(20, list.size).clear()
                        }
                        historyStore.saveHistory(list)
                    }
                }
                // Receives the rewritten history list.
                vm.sortOrder.value = history
                // The library scan starts before the cloud state below is cleared.
                vm.scanLibrary(keyword)
                // Pending jobs, the cache and results are cleared before the cloud search so nothing from
                // the previous keyword mixes in.
                for (job in vm.jobs.values) {
                    job.cancel()
                }
                vm.jobs.clear()
                vm.signatures.clear()
                vm.results.value = emptyList()
                vm.refreshCloudSources(keyword)
                vm.startLiveSearch()
            }
    }

    fun setSearchText(text: String) {
        val b = binding ?: return
        val field = b.searchEditText
        // An identical text is skipped, so the cursor does not jump and no text-change callback
        // fires.
        if (field.text?.toString() == text) return
        field.setText(text)
        // Places the cursor after the last character.
        field.setSelection(text.length)
    }

    fun updateClearButton(item: SearchBinding) {
        val hasText = currentQuery.value.length > 0
        item.clearBtn.visibility = if (hasText) View.VISIBLE else View.GONE

        val pX = item.searchField.paddingLeft
        val pY = item.searchField.paddingTop
        val pB = item.searchField.paddingBottom
        val density = resources.displayMetrics.density
        // Example: at density 3, right padding is 12px with the clear button shown and 42px
        // without it.
        val rightPadding = if (hasText) (4 * density).toInt() else (14 * density).toInt()
        item.searchField.setPadding(pX, pY, rightPadding, pB)

        // Uses isBlank, unlike the length check above, so text of only spaces shows the clear
        // button but still disables search.
        val isEmpty = currentQuery.value.isBlank()
        item.searchBtn.isEnabled = !isEmpty
        val activeColor = requireContext().getColor(R.color.text_inactive)
        // Alpha 0x59 is 89 of 255, about 35% opacity, for the disabled text colour.
        val disabledColor = ColorUtils.setAlphaComponent(activeColor, 0x59)
        item.searchBtn.setTextColor(if (isEmpty) disabledColor else activeColor)
    }

    private fun applyGradientBackground(item: SearchBinding) {
        val context = requireContext()
        val surface = context.getColor(com.melrelio.app.R.color.monet_surfaceContainerLow)
        
        // Use Monet accent color for a very light gradient "glow" from top
        val accent = context.getColor(com.melrelio.app.R.color.monet_accent)
        val glowColor = ColorUtils.setAlphaComponent(accent, 0x14) // ~8%
        
        val density = resources.displayMetrics.density
        // 350dp radius, e.g. 700px at density 2.
        val radius = 350f * density
        
        val gradient = android.graphics.drawable.GradientDrawable().apply {
            gradientType = android.graphics.drawable.GradientDrawable.RADIAL_GRADIENT
            gradientRadius = radius
            // Positioning the glow at the top center
            setGradientCenter(0.5f, 0f)
            colors = intArrayOf(glowColor, android.graphics.Color.TRANSPARENT)
        }
        
        // The solid surface colour is the bottom layer, and the radial glow is drawn over it.
        val layered = android.graphics.drawable.LayerDrawable(
            arrayOf(android.graphics.drawable.ColorDrawable(surface), gradient)
        )
        item.root.background = layered
    }
}
