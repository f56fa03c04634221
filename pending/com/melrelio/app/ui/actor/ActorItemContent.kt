/*
 * Renders the header row of an actor detail screen as a lazy-list item: a portrait and a text
 * column on the left and, only when the state marks the profile as partial and a profile exists, a
 * profile card on the right. The text column shows the display name, an optional second name and a
 * meta line built from department, birth year, place of birth and works count, joined with a
 * middle dot. The caller's FocusRequester is attached only to that card, so it has a target only
 * while the card is shown.
 */
package com.melrelio.app.ui.actor

import android.content.Context
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.melrelio.app.R
import java.time.LocalDate

@Composable
fun LazyItemScope.ActorItemContent(
    focusRequester: FocusRequester,
    state: ActorDetailUiState,
    onDismissPartialProfile: () -> Unit,
    context: Context,
) {
    val current = state
    // Requiring a non-null profile here is what lets the card branch below read profile with !!
    // without failing.
    val showPartialProfile = current.isPartialProfile && current.profile != null
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp)
            .focusGroup(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(28.dp),
    ) {
        // Left side: portrait + info column
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // Portrait
            ActorPortrait(
                url = current.avatarUrl,
                name = current.displayName,
                sizeDp = 98f,
                null,
                seedAvatarUrl = current.seedAvatarUrl,
            )

            // Info column
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The name may wrap to two lines before it is cut with an ellipsis.
                Text(
                    text = current.displayName,
                    color = colorResource(R.color.text_primary),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 32.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                current.originalName?.let { orig ->
                    Text(
                        text = orig,
                        color = colorResource(R.color.text_secondary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                // Meta line: department · birth year · place · works count
                val profile = current.profile
                // Parts are added in display order, and any piece that is null or fails its check
                // is skipped rather than left as a gap. A birthday counts only if its trimmed text
                // has at least ten characters whose first ten parse as an ISO date, and its first
                // four characters are all digits. For example, "1975-03-12" yields "1975" for
                // birth_prefix, while "1975" alone or "circa 1975" adds nothing.
                val metaParts = buildList {
                    // Department
                    localizeDepartment(context, profile?.department)?.let { add(it) }
                    // Birth year: first four digits of a birthday that parses as a date
                    profile?.birthday
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() }
                        ?.takeIf { birthday ->
                            birthday.trim()
                                .takeIf { it.length >= 10 }
                                ?.substring(0, 10)
                                ?.let { runCatching { LocalDate.parse(it) }.getOrNull() } != null
                        }
                        ?.take(4)
                        ?.takeIf { year -> year.length == 4 && year.all { it.isDigit() } }
                        ?.let { add(context.getString(R.string.birth_prefix, it)) }
                    // Place of birth: first segment unless the full text is the better fit
                    profile?.placeOfBirth
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { place ->
                            val parts = place.split(',', '，')
                                .map { it.trim() }
                                .filter { it.isNotEmpty() }
                            // Segments come from splitting on both the ASCII comma and the
                            // full-width comma, then trimming and dropping empty pieces.
                            val first = parts.firstOrNull()
                            // The full text is kept when there are no segments, or when it is at
                            // most 24 characters and either has one segment or a first segment
                            // longer than 16. "Paris, France" gives "Paris", "London" stays
                            // "London", and "Los Angeles, California, USA" (28 characters) gives
                            // "Los Angeles". Text made only of commas, such as ",,", has no
                            // segments and is shown as is.
                            val summary = if (first == null || (parts.size < 2 || first.length > 16) && place.length <= 24) place else first
                            add(summary)
                        }
                    // Works count
                    val worksCount = current.allWorks.size
                    // With no works the count is left out, not shown as zero.
                    if (worksCount > 0) add(context.getString(R.string.works_count, worksCount))
                }
                val metaText = metaParts.joinToString(" · ")
                // When every part is missing the line is not composed at all, so the column adds
                // no empty row or spacing for it.
                if (metaText.isNotEmpty()) {
                    Text(
                        text = metaText,
                        modifier = Modifier.padding(top = 2.dp),
                        color = colorResource(R.color.text_secondary),
                        fontSize = 13.sp,
                        lineHeight = 17.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
            }
        }

        // Profile card, shown only for partial profiles
        if (showPartialProfile) {
            // This card is the only element holding the caller's focus requester, and clicking it
            // calls onDismissPartialProfile.
            ActorScreens.ActorCard(
                profile = current.profile!!,
                modifier = Modifier.focusRequester(focusRequester),
                onClick = onDismissPartialProfile,
            )
        }
    }
}
