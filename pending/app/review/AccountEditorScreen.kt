/*
 * Draws an editor for one rating entry as a Compose column: a header with close and save buttons,
 * the work's cover and titles, a star rating with its label, a note field with a counter, a
 * toggle, status and message lines, and a delete row when an existing entry is shown. Every
 * editable value lives in a MutableState the caller passes in, so this screen only reads and
 * writes those holders, and the caller owns their first values and lifetime. Saving launches a
 * coroutine in the given scope. That coroutine reads the current rating, note and toggle, calls
 * viewModel.saveAccount, and reports success through onChange. The loading flag from uiState
 * disables closing and deleting and swaps the save checkmark for a spinner.
 */
package app.review

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.data.repository.AccountUiState
import app.data.repository.MyWorkRating
import app.data.repository.WorkRatingController
import app.account.CatalogAccountService
import com.melrelio.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The composable keeps no state of its own, so any change to its inputs recomposes it from the
 * caller's holders. The opt-in is needed only for GlideImage. The delete row never deletes
 * anything itself: it only sets photoState to true, and the caller reacts to that flag.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun AccountEditorScreen(
    accentColor: Color,
    onClose: () -> Unit,
    account: MyWorkRating?,
    textColor: Color,
    inputColor: Color,
    enabled: Boolean,
    scope: CoroutineScope,
    viewModel: WorkRatingController,
    onChange: (String) -> Unit,
    context: Context,
    uiState: State<AccountUiState>,
    sliderState: MutableState<Int?>,
    draftState: MutableState<String?>,
    noteState: MutableState<String>,
    toggleState: MutableState<Boolean>,
    pendingState: MutableState<Boolean>,
    progressColor: Color,
    cardColor: Color,
    selectedId: String?,
    imageUrl: String?,
    title: String,
    subtitle: String,
    secondaryColor: Color,
    sliderColor: Color,
    count: Int,
    highlighted: Boolean,
    highlightColor: Color,
    originalId: String,
    showHint: Boolean,
    hintColor: Color,
    errorColor: Color,
    photoState: MutableState<Boolean>
) {
    // Reading uiState.value during composition subscribes this composable to it, so a change in
    // loading recomposes the screen and flips the buttons' enabled state and the spinner.
    val isLoading = uiState.value.isLoading

    // The navigation bar and keyboard insets keep the whole sheet, including the note field, above
    // the system bar and the soft keyboard while typing.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding()
    ) {
        // A narrow rounded bar, 36 by 4 dp, at 20% accent alpha, centred above the header.
        Box(
            modifier = Modifier
                .padding(top = 10.dp)
                .size(width = 36.dp, height = 4.dp)
                .clip(CircleShape)
                .background(accentColor.copy(alpha = 0.2f))
                .align(Alignment.CenterHorizontally)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Closing is blocked while isLoading is true, so onClose cannot fire while a save is
            // in flight.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(accentColor.copy(alpha = 0.1f))
                    .clickable(enabled = !isLoading, onClick = onClose),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "✕",
                    color = textColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            // This spacer and the one after the title share equal weight, and both buttons are 44
            // dp, so the title stays centred between them.
            Spacer(Modifier.weight(1f))
            // A null account selects the new-entry title; any non-null account selects the edit
            // title.
            Text(
                text = stringResource(
                    if (account == null) {
                        R.string.account_editor_new_title
                    } else {
                        R.string.account_editor_edit_title
                    }
                ),
                color = textColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.weight(1f))

            // The save button fades to 0.4 alpha only when it is disabled and not loading. For
            // example, enabled=false with isLoading=false gives 0.4, while enabled=false with
            // isLoading=true keeps 1.0 behind the spinner. Taps are gated only by the caller's
            // enabled flag, not by isLoading.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(inputColor.copy(alpha = if (!enabled && !isLoading) 0.4f else 1f))
                    .clickable(enabled = enabled) {
                        scope.launch {
                            // The state values are read when the tap runs, not when the screen
                            // composed, so the latest edits are sent. An unset rating goes through
                            // the safe call and falls back to orEmpty's empty value instead of
                            // calling toAccountScore.
                            viewModel.saveAccount(
                                null,
                                sliderState.value?.toAccountScore().orEmpty(),
                                noteState.value,
                                toggleState.value
                            ).onSuccess {
                                // The caller receives a fixed key string on success; only the
                                // success branch is handled at this call site.
                                onChange("work_rate_success")
                            }
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The spinner replaces the checkmark while loading, and the button keeps its 44 dp
                // size in both states.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = progressColor,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        text = "✓",
                        color = progressColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // The body below the header scrolls on its own, so the close and save row stays in place
        // while the content moves.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 28.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The safe call makes a null URL compare as false, so the cover is skipped for
                // both null and blank URLs, and the titles then start at the left edge.
                if (imageUrl?.isNotBlank() == true) {
                    GlideImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(width = 36.dp, height = 54.dp)
                            .clip(RoundedCornerShape(6.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
                // Giving the text column weight 1 makes it take only the width left beside the
                // cover, so a long title ends in an ellipsis instead of pushing past the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        color = textColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // A blank subtitle is left out entirely rather than drawn as an empty line.
                    if (subtitle.isNotBlank()) {
                        Text(
                            text = subtitle,
                            color = secondaryColor,
                            fontSize = 13.sp,
                            maxLines = 1
                        )
                    }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 18.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The star row is fed from sliderState and writes each pick back into it. That
                // makes it the one source for both the number label below and the score sent on
                // save.
                RatingStars(
                    sliderState.value,
                    40.dp,
                    10.dp,
                    sliderColor,
                    secondaryColor.copy(alpha = 0.45f),
                    editable = true,
                    onRatingChange = { sliderState.value = it }
                )
                Spacer(Modifier.height(10.dp))

                // Copying the delegated state into a local val lets Kotlin smart-cast it to a
                // non-null Int inside the branch.
                val rating = sliderState.value
                if (rating != null) {
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // The rating is passed as the format argument of this string resource.
                        Text(
                            text = stringResource(2131887338, rating),
                            color = textColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // Verbal label for the score band
                        val levelText = context.getString(
                            when {
                                // The checks run from the top down, so each rating falls into the
                                // first band it reaches: 9 and up, 7–8, 5–6, 3–4, and everything
                                // below 3. For example, a rating of 8 fails the first check and
                                // takes the second string, and a rating of 2 reaches the else
                                // branch.
                                rating >= 9 -> 2131887305
                                rating >= 7 -> 2131887307
                                rating >= 5 -> 2131887308
                                rating >= 3 -> 2131887309
                                else -> 2131887306
                            }
                        )
                        Text(
                            text = "· $levelText",
                            color = secondaryColor,
                            fontSize = 16.sp
                        )
                    }
                } else {
                    // When no rating has been picked, a fixed string takes the place of the number
                    // and its band label.
                    Text(
                        text = stringResource(2131887340),
                        color = secondaryColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                Spacer(Modifier.height(4.dp))
                // A fixed caption under the rating block, shown whether or not a rating is set.
                Text(
                    text = stringResource(2131887343),
                    color = secondaryColor,
                    fontSize = 12.sp
                )
            }

            // The Box stacks the placeholder, the text field and the counter on top of each other
            // within the card's padded area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 18.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(cardColor)
                    .padding(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 28.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Placeholder while the note is empty
                if (noteState.value.isEmpty()) {
                    // The placeholder is declared before the field, so it draws underneath it at
                    // the same top-start spot. It disappears as soon as the note is non-empty.
                    Text(
                        text = stringResource(2131887285),
                        color = secondaryColor,
                        fontSize = 15.sp
                    )
                }

                // Each edit stores the new text and clears draftState. draftState is the message
                // shown further down, so a stale message goes away once the user types.
                BasicTextField(
                    value = noteState.value,
                    onValueChange = {
                        noteState.value = it
                        draftState.value = null
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 128.dp),
                    textStyle = TextStyle(
                        color = textColor,
                        fontSize = 15.sp,
                        lineHeight = 22.sp
                    ),
                    cursorBrush = SolidColor(inputColor)
                )

                // Both the count and the highlight flag come from the caller. This text only shows
                // them against 350 and tints the counter when highlighted is true.
                Text(
                    text = "$count/350",
                    modifier = Modifier.align(Alignment.BottomEnd),
                    color = if (highlighted) highlightColor else secondaryColor,
                    fontSize = 12.sp
                )
            }

            // The line naming the selected id appears only when the caller passes a non-null id.
            if (selectedId != null) {
                Text(
                    text = stringResource(2131887265, selectedId),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                    color = secondaryColor,
                    fontSize = 13.sp
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(cardColor)
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(2131887273),
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    fontSize = 15.sp
                )
                // The switch writes straight into toggleState, which save reads later. It can be
                // changed only when originalId is non-empty; otherwise it is shown but locked.
                Switch(
                    checked = toggleState.value,
                    onCheckedChange = { toggleState.value = it },
                    enabled = originalId.isNotEmpty(),
                    colors = SwitchDefaults.colors(checkedTrackColor = inputColor)
                )
            }

            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The hint line is controlled only by the showHint flag the caller passes.
                if (showHint) {
                    Text(
                        text = stringResource(R.string.account_editor_rating_hint),
                        color = hintColor,
                        fontSize = 12.sp
                    )
                }

                // A status message is picked only for an existing account with a non-blank
                // accountId. It is chosen by the enum's ordinal, so ordinals 1, 2 and 3 each map
                // to a string, and any other ordinal gives no message. Reordering that enum's
                // constants would change which message appears.
                val statusText = if (account != null && !account.accountId.isNullOrBlank()) {
                    when (account.status.ordinal) {
                        1 -> context.getString(2131887346)
                        2 -> context.getString(2131887347)
                        3 -> context.getString(2131887345)
                        else -> null
                    }
                } else {
                    null
                }
                // Status only applies when the rating belongs to the same account
                if (statusText != null && originalId == (account?.accountId ?: "")) {
                    Text(
                        text = statusText,
                        color = errorColor,
                        fontSize = 12.sp
                    )
                }

                // The nickname is looked up from the service's current account on each
                // composition, and a null nickname becomes an empty format argument.
                val accountName = CatalogAccountService.getInstance(context).currentAccount.value.nickname
                Text(
                    text = stringResource(2131887313, accountName ?: ""),
                    color = secondaryColor,
                    fontSize = 12.sp,
                    lineHeight = 17.sp
                )

                // draftState holds a message that is shown here in the highlight colour while it
                // is non-null. Edits to the note set it back to null.
                val errorMessage = draftState.value
                if (errorMessage != null) {
                    Text(
                        text = errorMessage,
                        color = highlightColor,
                        fontSize = 13.sp,
                        lineHeight = 18.sp
                    )
                }
            }

            // Delete is offered only for an existing account, and it is disabled while loading.
            // Tapping it only sets photoState to true.
            if (account != null) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .height(44.dp)
                        .clickable(enabled = !isLoading) { photoState.value = true },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.account_editor_delete),
                        color = highlightColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
