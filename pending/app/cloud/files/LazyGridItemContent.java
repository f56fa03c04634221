/*
 * Draws one cell of a lazy grid. For each index it takes the MediaFile at that position and draws
 * it with FileBrowserUiKt.FileItem, wiring the cell's tap to the shared onClick callback with that
 * file. Scope and index are checked against the composer to build a dirty mask, and the tap action
 * is remembered so it is rebuilt only when needed.
 */
package app.cloud.files;

import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import app.aliyun.MediaFile;
import app.ui.widget.FileBrowserUiKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LazyGridItemContent implements Function4 {
    public final ArrayList items;
    public final Function1 onClick;

    public LazyGridItemContent(ArrayList arrayList, Function1 function1) {
        this.items = arrayList;
        this.onClick = function1;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        LazyGridItemScopeImpl scope = (LazyGridItemScopeImpl) p0;
        int index = ((Number) p1).intValue();
        Composer composer = (Composer) p2;
        int changed = ((Number) p3).intValue();
        int dirty;
        // If the caller has not already recorded the scope's state (both bits of 6 clear), the
        // composer is asked, and 4 (changed) or 2 (same) is merged in.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same step for the index, using 32 for changed and 16 for same.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Example: changed 0 with scope and index both the same gives dirty 2|16 = 18. 18 & 0x93
        // is 18, not 146, so the body runs.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            MediaFile file = (MediaFile) this.items.get(index);
            // This call must stay paired with endReplaceGroup below. The skip branch opens no
            // group.
            composer.startReplaceGroup(-466566934);
            Function1 onClick = this.onClick;
            boolean invalid = composer.changed(onClick) | composer.changedInstance(file);
            Object remembered = composer.rememberedValue();
            // A new tap action is created only if onClick or the file differs from the last pass,
            // or nothing was stored yet.
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new BringIntoViewCoroutine(onClick, file);
                composer.updateRememberedValue(remembered);
            }
            FileBrowserUiKt.FileItem(file, (Function0) remembered, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
