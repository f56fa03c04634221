package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

class RetryTextButtonLabel : Function3<RowScope, Composer, Int, Unit> {
    override operator fun invoke(
        `$this$TextButton`: RowScope, `$composer`: Composer, `$changed`: Int
    ) {
        // When the composer can skip, the label is not redrawn and skipToGroupEnd moves past its
        // group; otherwise the Text is emitted.
        if (`$composer`.shouldExecute(`$changed` and 1, (`$changed` and 0x11) != 16)) {
            Text(
                stringResource(2131886419, `$composer`), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null,
                `$composer`, 0, 0, 262142
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
