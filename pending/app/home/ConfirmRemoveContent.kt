/*
 * Renders the button column of a confirmation dialog as a composable lambda over a ColumnScope.
 * The first button gets the passed focus requester so focus can be put on it. The second appears
 * only when the pending item's source has a type. The last is drawn as the primary button and
 * calls the cancel callback. All three are drawn through AliyunLoginHelper.showActionButton, with
 * labels read from string resources.
 */
package app.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import app.aliyun2.AliyunLoginHelper

/** Button column shown inside a TVModal: primary action, optional secondary action and a last action. */
internal class ConfirmRemoveContent(
    private val focusRequester: FocusRequester,
    private val onPrimary: () -> Unit,
    private val pending: PendingItem,
    private val onSecondary: () -> Unit,
    private val onCancel: () -> Unit,
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // The composer uses the changed bits to decide whether this body must run; when it need
        // not, the else branch skips to the group end and keeps the earlier output.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            AliyunLoginHelper.showActionButton(
                text = stringResource(2131886972, composer),
                modifier = Modifier.focusRequester(focusRequester),
                isPrimary = false,
                onClick = onPrimary,
                composer = composer,
                changed = 0,
                changed1 = 4,
            )
            // The secondary action is only offered when the pending item's source has a type.
            if (pending.source.type != null) {
                // Each branch opens a replace group with its own key, and the single
                // endReplaceGroup below closes whichever one was opened, so toggling the source
                // type swaps that group without shifting the slots of the last button.
                composer.startReplaceGroup(890734897)
                AliyunLoginHelper.showActionButton(
                    text = stringResource(2131886941, composer),
                    modifier = null,
                    isPrimary = false,
                    onClick = onSecondary,
                    composer = composer,
                    changed = 0,
                    changed1 = 6,
                )
            } else {
                composer.startReplaceGroup(1821263804)
            }
            composer.endReplaceGroup()
            AliyunLoginHelper.showActionButton(
                text = stringResource(2131886937, composer),
                modifier = null,
                isPrimary = true,
                onClick = onCancel,
                composer = composer,
                changed = 384,
                changed1 = 2,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
