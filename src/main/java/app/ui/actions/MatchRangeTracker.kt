/*
 * Meant as a regex replace transform: each match is removed while the two refs record the span
 * from the first match's start to the last match's exclusive end.
 */
package app.ui.actions

import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

/**
 * Stores where the first match starts in [firstMatchIndex] and where the latest
 * match ends in [endIndex]; each match is replaced by an empty string.
 */
class MatchRangeTracker(val firstMatchIndex: Ref.IntRef, val endIndex: Ref.IntRef) : (MatchResult) -> Any? {
    override fun invoke(matchResult: MatchResult): Any? {
        // -1 means no match yet, so the caller must start firstMatchIndex at -1. For example,
        // matches at 2..3 and then 6..7 leave 2 and 8.
        if (firstMatchIndex.element == -1) {
            firstMatchIndex.element = matchResult.range.first
        }
        endIndex.element = matchResult.range.last + 1
        return ""
    }
}
