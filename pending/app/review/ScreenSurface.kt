/*
 * Wraps the rating and review sheet content in a full-size Surface with only the top corners
 * rounded. The surface itself uses only backgroundColor. Every other constructor value is
 * forwarded to CardContent, which builds the surface's content. The MutableState holders for
 * rating, text, spoiler, saving, dialog, error and sheet are passed on as the same objects, so the
 * content reads and writes state that the caller also observes.
 */
package app.review

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.data.repository.MyWorkRating
import app.data.repository.WorkRatingController
import kotlinx.coroutines.CoroutineScope

private class ScreenSurface(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val onDismiss: () -> Unit,
    private val myRating: MyWorkRating?,
    private val primaryColor: Color,
    private val secondaryColor: Color,
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val ratingController: WorkRatingController,
    private val onRatingSelected: (Int) -> Unit,
    private val context: Context,
    private val ratingState: MutableState<Int>,
    private val textState: MutableState<String>,
    private val spoilerState: MutableState<Boolean>,
    private val savingState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val textColor: Color,
    private val hintColor: Color,
    private val title: String,
    private val subtitle: String,
    private val confirmLabel: String,
    private val cancelLabel: String,
    private val dividerColor: Color,
    private val iconColor: Color,
    private val maxLength: Int,
    private val isEditing: Boolean,
    private val errorColor: Color,
    private val errorText: String,
    private val showDelete: Boolean,
    private val buttonColor: Color,
    private val buttonTextColor: Color,
    private val sheetState: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        // The 36dp top padding leaves a strip of whatever lies behind visible above the sheet.
        // Zero tonal and shadow elevation with no border keeps the drawn colour equal to
        // backgroundColor, with no tint or outline.
        Surface(
            modifier = Modifier.fillMaxSize().padding(top = 36.dp),
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            color = backgroundColor,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = null,
            content = CardContent(
                contentColor,
                onDismiss,
                myRating,
                primaryColor,
                secondaryColor,
                enabled,
                scope,
                ratingController,
                onRatingSelected,
                context,
                ratingState,
                textState,
                spoilerState,
                savingState,
                dialogState,
                errorState,
                textColor,
                hintColor,
                title,
                subtitle,
                confirmLabel,
                cancelLabel,
                dividerColor,
                iconColor,
                maxLength,
                isEditing,
                errorColor,
                errorText,
                showDelete,
                buttonColor,
                buttonTextColor,
                sheetState,
            ),
        )
    }
}
