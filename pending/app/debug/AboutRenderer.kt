/*
 * Rebuilds the about screen's release-notes area from each ActorViewModel state it receives. Every
 * call empties releaseContainer, sets the version and date headers, then adds views for one of
 * three cases: a ReadyState's notes, a spinner for LoadingState, or an offline card for any other
 * state. Ready notes go through parseSections, which groups "Module: item" lines into module
 * cards. When that returns null, the raw text is shown as one selectable block. RenderObserver
 * calls invoke with each emitted state.
 */
package app.debug

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.AboutActivity
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class AboutRenderer(
    private val activity: AboutActivity,
) : (ActorViewModel) -> Unit {

    override fun invoke(state: ActorViewModel) {
        // Clearing first makes each render start from an empty container; without it, repeated
        // emissions would stack warnings, sections, spinners and offline cards on top of each
        // other.
        activity.binding.releaseContainer.removeAllViews()

        // Only ReadyState carries notes, so content is null for loading and for every other state,
        // and that null drives the visibility and branch choices below.
        val content = when (state) {
            is ReadyState -> state.notes
            else -> null
        }
        
        activity.binding.releaseNotesVersion.visibility = if (content != null) View.VISIBLE else View.GONE
        // The date row shows only when notes exist and carry a releaseDate; a null date hides it
        // even in the ready state.
        activity.binding.releaseNotesDate.visibility = if (content?.releaseDate != null) View.VISIBLE else View.GONE

        when {
            content != null -> {
                activity.binding.releaseNotesVersion.text =
                    activity.getString(R.string.about_version_format, content.version)
                // Date reads releaseDate as epoch milliseconds, and it is formatted in MEDIUM
                // style for the first locale of the current configuration.
                content.releaseDate?.let { releaseMillis ->
                    val formatter = DateFormat.getDateInstance(
                        DateFormat.MEDIUM,
                        activity.resources.configuration.locales[0],
                    )
                    activity.binding.releaseNotesDate.text =
                        activity.getString(R.string.release_notes_fetched_at, formatter.format(Date(releaseMillis)))
                }
                // A warning is added when the served language differs from the requested one. An
                // "en" result picks the English-fallback message; any other mismatch picks the
                // generic fallback warning.
                if (content.language != content.requestedLanguage) {
                    val warning = activity.createText(
                        activity.getString(
                            if (content.language == "en") R.string.release_notes_english_fallback
                            else R.string.release_notes_fallback_warning
                        ),
                        12f,
                    ).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            bottomMargin = activity.dpToPx(16)
                        }
                    }
                    activity.binding.releaseContainer.addView(warning)
                }
                
                // A single unrecognised line makes parseSections return null, so free-form notes
                // go wholly to the plain-text path instead of being partly grouped.
                val parsedSections = parseSections(content.text)
                if (parsedSections.isNullOrEmpty()) {
                    // The fallback block is selectable so the unparsed notes can still be copied
                    // as written.
                    activity.binding.releaseContainer.addView(activity.createText(content.text, 14f).apply {
                        setTextIsSelectable(true)
                    })
                } else {
                    // index only sets spacing: the first card gets no top margin and later cards
                    // get 24dp. Inflating against releaseContainer with attachToRoot false gives
                    // itemView layout params from that parent, and the LinearLayout.LayoutParams
                    // cast below relies on them.
                    parsedSections.forEachIndexed { index, section ->
                        val itemView = activity.layoutInflater.inflate(
                            com.melrelio.app.R.layout.item_release_note,
                            activity.binding.releaseContainer,
                            false
                        )

                        // With no else branch, a new ReleaseModule value must be mapped to an icon
                        // here before this compiles.
                        val iconRes = when (section.module) {
                            ReleaseModule.APP -> R.drawable.ic_apps
                            ReleaseModule.BROWSE -> R.drawable.ic_globe
                            ReleaseModule.HOME -> R.drawable.ic_grid
                            ReleaseModule.PLAYER -> R.drawable.ic_play_circle
                            ReleaseModule.PLAYER_ENGINE -> R.drawable.ic_code
                            ReleaseModule.NETWORK -> R.drawable.ic_wifi
                            ReleaseModule.DOWNLOADS -> R.drawable.ic_download
                            ReleaseModule.CASTING -> R.drawable.ic_cast
                            ReleaseModule.CHROMECAST -> R.drawable.ic_chromecast
                            ReleaseModule.EPG -> R.drawable.ic_tv
                            ReleaseModule.MEDIA_SYNC -> R.drawable.ic_sync
                            ReleaseModule.DISPLAY_APPEARANCE -> R.drawable.ic_settings
                            ReleaseModule.SUBTITLES_CAPTIONS -> R.drawable.ic_subtitles
                            ReleaseModule.BACKUP_RESTORE -> R.drawable.ic_save
                            ReleaseModule.PERFORMANCE -> R.drawable.ic_speed
                        }
                        itemView.findViewById<android.widget.ImageView>(R.id.releaseItemIcon)
                            .setImageResource(iconRes)
                            
                        // The title is the text before the colon exactly as the notes wrote it on
                        // that module's first line, not a localized module name.
                        itemView.findViewById<android.widget.TextView>(R.id.releaseItemTitle)
                            .text = section.title
                            
                        val containerItems = itemView.findViewById<android.widget.LinearLayout>(R.id.releaseItemContainer)
                        
                        // Each item becomes its own text view at size 14f, with a 4dp gap above it
                        // inside the card.
                        section.items.forEach { point ->
                            val t = activity.createText(point, 14f).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    topMargin = activity.dpToPx(4)
                                }
                            }
                            containerItems.addView(t)
                        }
                        
                        (itemView.layoutParams as LinearLayout.LayoutParams).topMargin =
                            if (index == 0) 0 else activity.dpToPx(24)
                        
                        activity.binding.releaseContainer.addView(itemView)
                    }
                }
            }
            // This branch is matched with == rather than is. It shows a frame at least 120dp tall
            // with a 24dp brand-tinted progress bar centred in it.
            state == LoadingState -> {
                activity.binding.releaseContainer.addView(
                    FrameLayout(activity).apply {
                        minimumHeight = activity.dpToPx(120)
                        addView(
                            ProgressBar(activity).apply {
                                indeterminateTintList = android.content.res.ColorStateList.valueOf(
                                    activity.getColor(R.color.app_brand),
                                )
                                contentDescription = activity.getString(R.string.cd_loading)
                            },
                            FrameLayout.LayoutParams(activity.dpToPx(24), activity.dpToPx(24), Gravity.CENTER),
                        )
                    }
                )
            }
            else -> {
                // Any state that is neither ready nor loading shows the offline card, whose visit
                // button opens Urls.WEBSITE through activity.newIntent.
                val offlineView = activity.layoutInflater.inflate(R.layout.item_about_offline_card, activity.binding.releaseContainer, false)
                offlineView.findViewById<android.view.View>(R.id.offlineVisitSite).setOnClickListener {
                    activity.startActivity(activity.newIntent(Uri.parse(Urls.WEBSITE)))
                }
                activity.binding.releaseContainer.addView(offlineView)
            }
        }
    }

    /**
     * Groups "Module: item" lines by module. Returns null when a line does not match a known
     * module or nothing was found, so the caller shows the plain text instead.
     */
    private fun parseSections(text: String): List<ReleaseNoteSection>? {
        // LinkedHashMap keeps sections in the order their module first appears. Later lines for a
        // module join its existing section even when other modules come between them.
        val sections = LinkedHashMap<ReleaseModule, ReleaseNoteSection>()
        for (rawLine in text.lines()) {
            var line = rawLine.trim()
            // Blank lines are skipped, so empty or whitespace-only text ends with an empty map and
            // returns null.
            if (line.isEmpty()) continue
            // Strip a leading bullet marker followed by whitespace
            if (line.length > 1 && "-\u2022\u00b7*".contains(line[0]) && line[1].isWhitespace()) {
                // Only a marker followed by whitespace is removed. "- Player: Faster seek" becomes
                // "Player: Faster seek", while "-Player: x" keeps its dash. The length check keeps
                // line[1] in range.
                line = line.drop(1).trim()
            }
            // Both the ASCII and the full-width colon separate module and item
            val separator = line.indexOfFirst { it == ':' || it == '\uff1a' }
            // The first colon of either kind splits the line, so any later colons stay in the
            // item; a line without a colon aborts the whole parse.
            if (separator < 0) return null
            val title = line.substring(0, separator).trim()
            val item = line.substring(separator + 1).trim()
            // Lowercasing with Locale.ROOT keeps the lookup key independent of the device locale,
            // while title keeps its original casing for display.
            val module = ReleaseNotesParser.modulesByKey[title.lowercase(Locale.ROOT)]
            // A known module with an empty item, such as "Player:", also aborts the parse.
            if (module == null || item.isBlank()) return null
            val existing = sections[module]
            // Take the lines "Player: A", "Network: B", "Player: C", with both titles keys in
            // modulesByKey. They yield a section with items A and C, then a section with B, and
            // each section keeps the title from its first line.
            sections[module] = existing?.copy(items = existing.items + item)
                ?: ReleaseNoteSection(module, title, listOf(item))
        }
        // An empty map becomes null, so the caller's isNullOrEmpty check takes the plain-text
        // path.
        return sections.values.toList().ifEmpty { null }
    }
}
