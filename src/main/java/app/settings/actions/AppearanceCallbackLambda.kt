/*
 * Renders the about screen's release-notes area from a config state, clearing the container and
 * then filling it with one of four things: grouped note cards, the raw notes as selectable text, a
 * centred spinner while loading, or a fallback view. The bound receiver is an AboutActivity, and
 * every view is built with its binding, strings and helpers (createTextView, dpToPx, openWebsite).
 * Notes text is parsed line by line into groups keyed by ReleaseModule. Any line that breaks the
 * expected form abandons grouping for the whole text.
 */
package app.settings.actions

import android.content.res.ColorStateList
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.AboutActivity
import java.text.DateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.jvm.functions.Function1

/**
 * A one-argument function reference over ConfigState. invoke casts the receiver to AboutActivity
 * without a check, so it must be built with one.
 */
class AppearanceCallbackLambda(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : Function1<ConfigState, Unit> {
    override fun invoke(state: ConfigState) {
        val activity = this.receiver as AboutActivity
        val binding = activity.binding

        // Clearing first turns every call into a full redraw, so repeated state emissions never
        // stack old views under new ones.
        binding.notesLayout.removeAllViews()
        // Only ReadyState carries notes. Any other state leaves notes null, which hides both
        // header labels.
        val ready = state as? ReadyState
        val notes = ready?.notes
        binding.notesTitleView.visibility = if (notes != null) View.VISIBLE else View.GONE
        // The date label needs notes and a non-null release date, so the version can show without
        // a date.
        binding.notesView.visibility = if (notes?.releaseDate != null) View.VISIBLE else View.GONE

        if (notes != null) {
            // The first locale of the current configuration decides the date format.
            val locale = activity.resources.configuration.locales[0]
            binding.notesTitleView.text = activity.getString(R.string.about_release_notes_version, notes.version)

            val releaseDate = notes.releaseDate
            if (releaseDate != null) {
                binding.notesView.text = activity.getString(
                    R.string.about_release_notes_date,
                    DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(Date(releaseDate))
                )
            }
            // When the served language differs from the requested one, a notice goes above the
            // notes: the English-notes message if the served language is "en", otherwise the
            // no-notes message.
            if (notes.language != notes.requestedLanguage) {
                val fallbackText = activity.getString(
                    if (notes.language == "en") R.string.about_release_notes_english
                    else R.string.about_release_notes_no_notes
                )
                binding.notesLayout.addView(
                    activity.createTextView(fallbackText, 12f).apply {
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The 16dp bottom margin
                        // separates the notice from what follows.
                        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = activity.dpToPx(16) }
                    }
                )
            }

            // Titles are lowercased with Locale.ROOT before the lookup, so "Playback" and
            // "PLAYBACK" resolve to the same key.
            val groups = ReleaseNotesParser.byTag
            val noteText = notes.text
            // LinkedHashMap keeps groups in the order their module first appears, and that order
            // becomes the card order.
            val groupedItems = LinkedHashMap<ReleaseModule, ReleaseNotesGroup>()
            // Any non-empty line that is not a known "module: item" entry makes the notes show as plain text
            val displayGroups = run parse@{
                // A return@parse null leaves the whole run block, so any partly filled
                // groupedItems is discarded.
                noteText.lines().forEach { line ->
                    val clean = line.trim()
                    // Blank lines are skipped and never break grouping.
                    if (clean.isEmpty()) {
                        return@forEach
                    }
                    // A leading "-", "•", "·" or "*" is stripped only when whitespace follows it.
                    // So "- Playback: faster" becomes "Playback: faster", while "-Playback: x"
                    // keeps the dash in its title.
                    val detailText =
                        if (clean.length > 1 && "-\u2022\u00b7*".contains(clean[0]) && clean[1].isWhitespace()) {
                            clean.drop(1).trim()
                        } else {
                            clean
                        }
                    // Either an ASCII or a full-width colon ends the title. Only the first one
                    // counts, so later colons stay in the details.
                    val separator = detailText.indexOfFirst { it == ':' || it == '：' }
                    if (separator < 0) {
                        return@parse null
                    }
                    val title = detailText.substring(0, separator).trim()
                    val details = detailText.substring(separator + 1).trim()
                    // An unrecognised title sends the entire text to the plain-text path, not just
                    // that line.
                    val module = groups[title.lowercase(Locale.ROOT)] ?: return@parse null
                    if (details.isBlank()) {
                        return@parse null
                    }
                    // Later lines for the same module are appended, and the title from the
                    // module's first line is kept. For example, "Playback: A" then "playback: B"
                    // gives one card titled "Playback" with items [A, B].
                    groupedItems[module] =
                        groupedItems[module]?.copy(items = groupedItems[module]?.items.orEmpty() + details) ?: ReleaseNotesGroup(module, title, listOf(details))
                }
                // If no line produced an item, the result is null and the plain-text path is used.
                groupedItems.values.toList().takeIf { it.isNotEmpty() }
            }
            if (displayGroups != null) {
                displayGroups.forEachIndexed { idx, group ->
                    val card = activity.layoutInflater.inflate(R.layout.item_release_note_group, binding.notesLayout, false)
                    val iconView = card.findViewById<android.widget.ImageView>(R.id.group_icon)
                    // This when is exhaustive over ReleaseModule with no else, so a new module
                    // value needs an icon here.
                    val icon =
                        when (group.module) {
                            ReleaseModule.APP -> R.drawable.ic_smartphone
                            ReleaseModule.PLAYBACK -> R.drawable.ic_play_arrow
                            ReleaseModule.SUBTITLE -> R.drawable.ic_closed_caption_24dp
                            ReleaseModule.TRANSLATION -> R.drawable.ic_translation
                            ReleaseModule.MATCHING -> R.drawable.ic_magnifier
                            ReleaseModule.MEDIA_LIBRARY -> R.drawable.ic_sports_movies_tv
                            ReleaseModule.FILE_MANAGER -> R.drawable.ic_folder_24dp
                            ReleaseModule.DISPLAY -> R.drawable.ic_eye
                            ReleaseModule.CLOUD_DRIVE -> R.drawable.ic_cloud
                            ReleaseModule.IPTV -> R.drawable.ic_live_tv_24px
                            ReleaseModule.COMMENT -> R.drawable.ic_comment_24dp
                            ReleaseModule.ACCOUNT -> R.drawable.ic_profile
                            ReleaseModule.CAST -> R.drawable.ic_cast_24dp
                            ReleaseModule.IMAGE -> R.drawable.ic_image_outline
                            ReleaseModule.PERFORMANCE -> R.drawable.ic_bug_report
                        }
                    iconView.setImageResource(icon)
                    card.findViewById<android.widget.TextView>(R.id.group_title).text = group.title
                    group.items.forEach { text ->
                        card.findViewById<LinearLayout>(R.id.group_container).addView(
                            activity.createTextView(text, 14f).apply {
                                // Each item is 14sp text with a 4dp gap above it.
                                layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = activity.dpToPx(4) }
                            }
                        )
                    }
                    // The cast relies on inflating with the container as parent, which gives
                    // LinearLayout params. The first card has no top margin and later cards get
                    // 24dp.
                    val params = card.layoutParams as LinearLayout.LayoutParams
                    params.topMargin = if (idx == 0) 0 else activity.dpToPx(24)
                    binding.notesLayout.addView(card)
                }
            } else {
                binding.notesLayout.addView(
                    activity.createTextView(noteText, 14f).apply { setTextIsSelectable(true) }
                )
            }
        } else if (state == AboutLoadingState) {
            binding.notesLayout.addView(
                FrameLayout(activity).apply {
                    minimumHeight = activity.dpToPx(120)
                    addView(
                        ProgressBar(activity).apply {
                            indeterminateTintList = ColorStateList.valueOf(activity.getColor(R.color.violet_600))
                            contentDescription = activity.getString(R.string.loading)
                        },
                        FrameLayout.LayoutParams(activity.dpToPx(24), activity.dpToPx(24), android.view.Gravity.CENTER)
                    )
                }
            )
        } else {
            // This view appears for any state that has no notes and is not loading. Tapping its
            // side element opens the website.
            val view = activity.layoutInflater.inflate(R.layout.item_release_notes_fallback, binding.notesLayout, false)
            view.findViewById<View>(R.id.release_notes_side).setOnClickListener { activity.openWebsite() }
            binding.notesLayout.addView(view)
        }
    }
}
