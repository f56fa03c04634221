/*
 * Supplies the body of a review's dropdown menu as a composable lambda that emits three items:
 * copy, then one entry under the delete label and one under the share label. Each item's click
 * handler is kept in the composer's remembered slots and rebuilt only when one of its captured
 * inputs changes, so recompositions reuse the same handler objects. The menu, dialog and refresh
 * flags are MutableState values owned by the caller, which this class only passes into the
 * handlers.
 */
package app.review

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import app.account.CatalogAccountService
import app.data.repository.ZaldaDex

class ReviewMenuContent(
    private val menuOpen: MutableState<Boolean>,
    private val context: Context,
    private val item: ZaldaDex,
    private val navigator: CatalogAccountService,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val deleteDialog: MutableState<Boolean>,
    private val refreshState: MutableState<Boolean>,
    private val shareDialog: MutableState<Boolean>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        flags: Int,
    ) {
        val impl = composer as ComposerImpl
        // When shouldExecute returns false, the body is not run and skipToGroupEnd is called in
        // the else branch.
        val slotId = impl.shouldExecute((flags and 17) != 16, flags and 1)
        if (slotId) {
            val text = ReviewMenuLabels.copyLabel
            val copyChanged = impl.changed(menuOpen) or impl.changedInstance(context) or impl.changed(item)
            // Remembered values are read back in call order, so the three
            // rememberedValue/updateRememberedValue pairs must keep this order. Composer.Empty
            // means the slot holds nothing yet, as on first composition.
            var copy = impl.rememberedValue()
            if (copyChanged || copy === Composer.Empty) {
                copy = CopyReviewAction(context, item, menuOpen)
                impl.updateRememberedValue(copy)
            }
            AndroidMenu_androidKt.DropdownMenuItem(text, copy as () -> Unit, null, false, null, null, impl, 6)
            val text1 = ReviewMenuLabels.deleteLabel
            // Unlike the copy handler, this one also depends on navigator and launcher, so a new
            // instance of either rebuilds it.
            val goToChanged = impl.changed(menuOpen) or impl.changedInstance(navigator) or
                impl.changedInstance(launcher) or impl.changedInstance(context) or impl.changed(item)
            var goTo = impl.rememberedValue()
            if (goToChanged || goTo === Composer.Empty) {
                goTo = GuideContent(
                    menuOpen,
                    item,
                    deleteDialog,
                    navigator,
                    launcher,
                    context,
                    refreshState,
                )
                impl.updateRememberedValue(goTo)
            }
            AndroidMenu_androidKt.DropdownMenuItem(text1, goTo as () -> Unit, null, false, null, null, impl, 6)
            val text2 = ReviewMenuLabels.shareLabel
            val goTo1Changed = impl.changed(menuOpen) or impl.changedInstance(navigator) or
                impl.changedInstance(launcher) or impl.changedInstance(context) or impl.changed(item)
            var goTo1 = impl.rememberedValue()
            if (goTo1Changed || goTo1 === Composer.Empty) {
                goTo1 = CollectionSummary(
                    menuOpen,
                    item,
                    shareDialog,
                    navigator,
                    launcher,
                    context,
                    refreshState,
                )
                impl.updateRememberedValue(goTo1)
            }
            AndroidMenu_androidKt.DropdownMenuItem(text2, goTo1 as () -> Unit, null, false, null, null, impl, 6)
        } else {
            // A skipped composition keeps the menu items emitted earlier unchanged.
            impl.skipToGroupEnd()
        }
    }
}
