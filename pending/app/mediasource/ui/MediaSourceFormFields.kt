/*
 * Draws a card with a title, a single-line text field with a placeholder, a character counter, and
 * Cancel and Save buttons. The text lives in a MutableState that the caller owns. The field reads
 * that state, hands each edit to a MaxGraphemeUpdater built with maxLength, and the counter
 * recounts the text on every recomposition. The keyboard Done key and the Save button each get an
 * action built from the same onValueChange and value state, while Cancel calls onDone.
 * focusRequester is attached to the text field, so focus can only be requested on it after this
 * card has been composed.
 */
package app.mediasource.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.aliyun2.AliyunLoginHelper
import app.ui.widget.VisibleViewOrKeyboardAction
import com.melrelio.app.R
import com.melrelio.app.ui.player.clip

/**
 * The field shows whatever valueState holds, so the caller can preset or clear the text by writing
 * that state.
 */
class MediaSourceFormFields(
    private val label: String,
    private val maxLength: Int,
    private val placeholder: String,
    private val onValueChange: (String) -> Unit,
    private val valueState: MutableState<String>,
    private val focusRequester: FocusRequester,
    private val onDone: () -> Unit
) {
    /**
     * Calling the object like a function, as formFields(), composes the card, and it must be
     * called from a composable context.
     */
    @Composable
    operator fun invoke() {
        val cardShape = RoundedCornerShape(24.dp)
        Column(
            modifier = Modifier
                .width(380.dp)
                .background(colorResource(R.color.gray_medium), cardShape)
                .border(0.5.dp, colorResource(R.color.gray_heavy), cardShape)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            androidx.tv.material3.Text(
                text = label,
                color = colorResource(R.color.white),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            val fieldShape = RoundedCornerShape(10.dp)
            val current = valueState.value
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(fieldShape)
                    .background(colorResource(R.color.sheet_input_bg))
                    .border(1.dp, colorResource(R.color.gray_heavy), fieldShape)
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Box stacks its children, so the placeholder sits in the same top-start corner as
                // the field and disappears as soon as valueState holds any text.
                if (current.isEmpty()) {
                    androidx.tv.material3.Text(
                        text = placeholder,
                        color = colorResource(R.color.sheet_hint),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // remember keyed on onValueChange and valueState keeps one action object across
                // recompositions and builds a new one only when either key changes; the keyboard
                // Done key runs it.
                val submitAction = remember(onValueChange, valueState) {
                    VisibleViewOrKeyboardAction(1, onValueChange, valueState)
                }
                // The updater is rebuilt when maxLength or valueState changes, so a new maxLength
                // applies from the next edit; BasicTextField passes each edited string to it
                // rather than writing valueState itself.
                val limitedUpdater = remember(valueState, maxLength) {
                    MaxGraphemeUpdater(maxLength, valueState)
                }
                BasicTextField(
                    value = valueState.value,
                    onValueChange = limitedUpdater,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    textStyle = TextStyle(
                        color = colorResource(R.color.white),
                        fontSize = 15.sp
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = submitAction),
                    singleLine = true,
                    cursorBrush = SolidColor(colorResource(R.color.white))
                )
            }
            // Counts user-perceived characters, not UTF-16 units
            val graphemeCount = valueState.value.let { text ->
                val iterator = java.text.BreakIterator.getCharacterInstance()
                iterator.setText(text)
                var count = 0
                // After setText the iterator sits at the first boundary, so each next() before
                // DONE passes over one user-perceived character. An e followed by a combining
                // acute accent is two UTF-16 units but counts as 1, and an empty string counts 0.
                while (iterator.next() != java.text.BreakIterator.DONE) {
                    count++
                }
                count
            }
            // For example, 3 characters with maxLength 40 shows 3/40.
            val countText = "$graphemeCount/$maxLength"
            androidx.tv.material3.Text(
                text = countText,
                color = colorResource(R.color.sheet_hint),
                fontSize = 11.sp,
                modifier = Modifier.align(Alignment.End)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons take weight 1f, so they split the row width evenly.
                val cancelLabel = stringResource(R.string.action_cancel)
                AliyunLoginHelper.showActionButton(
                    label = cancelLabel,
                    modifier = Modifier.weight(1f),
                    onClick = onDone
                )
                val saveLabel = stringResource(R.string.action_save)
                // Save gets its own remembered action, keyed on the same onValueChange and
                // valueState as the Done-key action.
                val saveAction = remember(onValueChange, valueState) {
                    InputSubmitAction(onValueChange, valueState)
                }
                AliyunLoginHelper.showActionButton(
                    label = saveLabel,
                    modifier = Modifier.weight(1f),
                    onClick = saveAction
                )
            }
        }
    }
}
