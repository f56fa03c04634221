/*
 * Lists every FailureReason as a full-width tappable line of text, in the enum's declared order.
 * Each line takes its label from a resource chosen by the reason's ordinal. Its click handler is
 * built by IconUtils from the shared scope, visibility state, controller, repository, context and
 * the reason itself.
 */
package app.review

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.repository.FailureReason
import app.data.repository.WorkRatingController
import app.data.repository.ZaldaDex
import kotlinx.coroutines.CoroutineScope

/**
 * 原因列表内容：每个失败原因显示为一行可点击的文本。
 */
internal class ReasonListContent(
    private val scope: CoroutineScope,
    private val store: WorkRatingController,
    private val repository: ZaldaDex,
    private val context: Context,
    private val textColor: Color,
    private val visible: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Iterating entries means a new reason adds a row automatically, but the ordinal
            // mapping below must then gain a branch, or composition throws.
            FailureReason.entries.forEach { reason ->
                // 每个原因对应的文案资源
                val labelRes = when (reason.ordinal) {
                    // The mapping depends on declaration order: reordering the enum changes which
                    // text each reason shows, and any ordinal above 4 reaches the throwing branch.
                    0 -> 2131887330
                    1 -> 2131887326
                    2 -> 2131887329
                    3 -> 2131887327
                    4 -> 2131887328
                    else -> throw NoWhenBranchMatchedException()
                }
                val text = stringResource(labelRes)
                // The handler is remembered per reason, so recomposition reuses the same instance
                // unless scope, store, repository, reason or context changes.
                val onClick = remember(scope, store, repository, reason, context) {
                    IconUtils(scope, visible, store, repository, reason, context)
                }
                // Padding is applied after clickable, so the 12 dp vertical space is part of the
                // touch area.
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
                    color = textColor,
                    fontSize = 15.sp
                )
            }
        }
    }
}
