/*
 * Renders the media source form as the content of a BoxWithConstraints. A spacer and an action bar
 * come first, then a centered scrolling column. That column holds a card preview, a type selector
 * with content for each type, and an options section. Appearance edits go back through onSelect as
 * a whole AppearanceState. The screen keeps only remembered values: the scroll state and the
 * wrapped select handler.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.model.AppearanceState
import app.landing.ThemeColors

/**
 * 媒体源表单页内容：顶部操作栏 + 可滚动的卡片预览与设置区。
 */
class SourceFormScreen(
    val spacing: Dp,
    val objects: ThemeColors,
    val busy: Boolean,
    val readOnly: Boolean,
    val onCancel: () -> Unit,
    val onDone: () -> Unit,
    val bottomOffset: Dp,
    val uiState: AppearanceState,
    val onSelect: (AppearanceState) -> Unit,
    val item: MediaServerCardState,
    val onRetry: () -> Unit,
) : @Composable ((BoxWithConstraintsScope) -> Unit) {

    /**
     * Runs as the BoxWithConstraints content lambda, so scope.maxWidth is the incoming width
     * constraint and the layout recomputes when it changes.
     */
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // 宽屏（≥700dp）时使用更大的水平边距
        val wide = scope.maxWidth >= 700.dp
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Leading gap sized by the caller's spacing, placed above the action bar and outside
            // the scrolling area.
            Spacer(modifier = Modifier.height(spacing))

            // Cancel and done are disabled while busy or read-only; for example, busy=false with
            // readOnly=true gives enabled=false. The bar sits outside the scroll column, so it
            // stays fixed while the form scrolls.
            ActionBar(
                colors = objects,
                enabled = !busy && !readOnly,
                onCancel = onCancel,
                onDone = onDone,
            )

            // Full-width scroll container; centering here lets the narrower inner column sit in
            // the middle on wide screens.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Width is capped at 640dp. The bottom padding adds 24dp to bottomOffset, so
                // bottomOffset 56dp gives 80dp, which lets the last hint scroll above that offset.
                Column(
                    modifier = Modifier
                        .widthIn(max = 640.dp)
                        .fillMaxWidth()
                        .padding(horizontal = if (wide) 24.dp else 16.dp)
                        .padding(top = 16.dp, bottom = bottomOffset + 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // 服务器卡片预览，套用当前表单状态
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp, bottom = 24.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // headerColor is set to the whole AppearanceState, and widthIn caps the
                        // preview at 240dp.
                        ServerListItem(
                            state = item.copy(headerColor = uiState),
                            colors = objects,
                            modifier = Modifier
                                .widthIn(max = 240.dp),
                        )
                    }

                    // Heading read from a string resource ID, shown above the type selector.
                    SectionTitle(
                        text = stringResource(2131886977),
                        color = objects,
                    )

                    // Keyed on onSelect and uiState, so a new handler is built when either changes
                    // and it never holds an older state.
                    val safeOnSelect = remember(onSelect, uiState) {
                        AttachmentTypeSelectHandler(onSelect, uiState)
                    }
                    // Marks uiState.badgeVariant as chosen and reports a pick through the wrapped
                    // handler built above.
                    AttachmentTypeSelector(
                        selected = uiState.badgeVariant,
                        colors = objects,
                        onSelect = safeOnSelect,
                    )

                    // 按所选类型显示对应内容
                    Box(
                        modifier = Modifier.padding(top = 12.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Branches on the enum ordinal, so reordering the badgeVariant constants
                        // would change which content each choice shows.
                        when (uiState.badgeVariant.ordinal) {
                            // Ordinal 0 only shows a hint, with no editable fields.
                            0 ->
                                HintText(
                                    text = stringResource(2131886976),
                                    color = objects,
                                )

                            // Ordinal 1 edits the state in place; changes go straight to onSelect
                            // without the wrapper.
                            1 ->
                                DraftForm(
                                    state = uiState,
                                    objects = objects,
                                    onObjectsChange = onSelect,
                                )

                            // Ordinal 2 shows the attachment from item.attachmentState(), passes
                            // busy as its source state and wires onRetry.
                            2 ->
                                AttachmentCard(
                                    attachmentState = item.attachmentState(),
                                    uiState = uiState,
                                    sourceState = busy,
                                    objects = objects,
                                    onRetry = onRetry,
                                )

                            else -> throw NoWhenBranchMatchedException()
                        }
                    }

                    // Second heading, spaced 28dp below the type content.
                    SectionTitle(
                        text = stringResource(2131886982),
                        color = objects,
                        modifier = Modifier.padding(top = 28.dp),
                    )

                    // Option changes are reported through onSelect, the same callback the type
                    // content uses.
                    OptionsSection(
                        state = uiState,
                        colors = objects,
                        onChange = onSelect,
                    )

                    // Closing hint under the options; the inner column's bottom padding keeps it
                    // reachable above bottomOffset.
                    HintText(
                        text = stringResource(2131886983),
                        color = objects,
                        modifier = Modifier.padding(top = 8.dp),
                    )
                }
            }
        }
    }
}
