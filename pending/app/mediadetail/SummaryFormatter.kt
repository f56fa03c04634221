/*
 * Joins the trimmed primary, secondary and tertiary AudioInfo fields with " · ", skipping blank
 * parts and any part already contained in an earlier one.
 */
package app.mediadetail

import app.media.model.AudioInfo

object SummaryFormatter {
    fun formatSummary(summary: AudioInfo): String {
        val parts = mutableListOf<String>()

        val primary = summary.primary.trim()
        if (primary.isNotEmpty()) parts += primary

        // Example: primary "AAC 5.1" and secondary "5.1" keep only the primary.
        val secondary = summary.secondary?.trim()?.takeIf { it.isNotEmpty() && parts.none { part -> part.contains(it) } }
        if (secondary != null) parts += secondary

        val tertiary = summary.tertiary?.trim()?.takeIf { it.isNotEmpty() && parts.none { part -> part.contains(it) } }
        if (tertiary != null) parts += tertiary.uppercase()

        // If every part was blank or skipped, the fallback text is returned.
        return parts.joinToString(" · ").ifBlank { summary.fallback }
    }
}
