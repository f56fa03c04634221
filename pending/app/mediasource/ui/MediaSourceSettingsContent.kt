/*
 * Builds the keyed rows of a settings list for a media server's icon and note: a heading, three
 * icon-kind cards, optional text-icon rows, then the note rows. Because invoke reads
 * settingsState.value.iconKind, a change of kind reruns the list content and adds or drops the
 * middle rows. The standard card carries focusRequester, so a focus request from the caller lands
 * on it. noteState is shared by the text-value and note-value rows.
 */
package app.mediasource.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import app.media.ConnectionType
import app.media.ServerAppearance

// TVSettingsScaffold 의 목록 항목을 구성한다.
// 아이콘 종류가 텍스트일 때만 글자 입력과 색상 팔레트 항목을 추가한다.
class MediaSourceSettingsContent(
    private val focusRequester: FocusRequester,
    private val settingsState: MutableState<ServerAppearance>,
    private val editor: MediaServerCardState,
    private val showImage: Boolean,
    private val noteState: MutableState<Any?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Stable string keys let the list keep each row's state and focus when the text-only rows
        // appear or vanish.
        scope.item(key = "icon_heading", content = ComposeLambdaHolderF.headerLambda)
        scope.item(key = "kind_standard") {
            val selected = settingsState.value.iconKind == ConnectionType.STANDARD
            // Keyed on settingsState, so one ResetStateAction survives recomposition and is
            // rebuilt only when a different state object is passed.
            val onClick = remember(settingsState) { ResetStateAction(settingsState) }
            ActionCard(
                stringResource(2131886804),
                stringResource(2131886805),
                selected,
                Modifier.focusRequester(focusRequester),
                onClick = onClick
            )
        }
        scope.item(key = "kind_text") {
            val selected = settingsState.value.iconKind == ConnectionType.TEXT
            // Keyed on both objects, so a new ClampInputAction is made if either settingsState or
            // editor changes.
            val onClick = remember(settingsState, editor) { ClampInputAction(settingsState, editor) }
            ActionCard(
                stringResource(2131886815),
                stringResource(2131886816),
                selected,
                onClick = onClick
            )
        }
        scope.item(key = "kind_image", content = MediaActionItem(settingsState, showImage))
        // With iconKind TEXT these three rows sit between the image card and the note heading; for
        // any other kind they are absent.
        if (settingsState.value.iconKind == ConnectionType.TEXT) {
            scope.item(key = "text_value", content = DetailTextItem(settingsState, noteState))
            scope.item(key = "color_heading", content = ComposeLambdaHolderF.bodyLambda)
            scope.item(key = "color_palette", content = SourceColorItem(settingsState))
        }
        // The note rows come last whatever the icon kind.
        scope.item(key = "note_heading", content = ComposeLambdaHolderF.footerLambda)
        scope.item(key = "note_value", content = NameCounterItem(settingsState, noteState))
        scope.item(key = "note_hint", content = ComposeLambdaHolderF.emptyLambda)
    }
}
