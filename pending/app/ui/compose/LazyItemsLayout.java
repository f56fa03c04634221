/*
 * Lays out a lazy collection either as a horizontal grid (COMPACT mode) or as a single row (any
 * other mode), for Compose to call with a Composer and changed flags. Each branch remembers a
 * scroll state that starts at initialIndex and remembers a focus-properties lambda and an
 * item-content builder, rebuilding either only when its inputs change. The two branches open
 * different replace groups, so switching mode discards the other branch's remembered slots instead
 * of misreading them.
 */
package app.ui.compose;

import androidx.compose.foundation.FocusableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.lazy.grid.GridCells$Fixed;
import androidx.compose.foundation.lazy.grid.LazyGridDslKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusPropertiesKt;
import androidx.compose.ui.focus.FocusRequester;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyItemsLayout implements Function2 {
    public final EpisodeListMode layout;
    public final ArrayList items;
    /**
     * Passed to the remembered scroll state as its starting item, and to both the focus-properties
     * and item-content builders.
     */
    public final int initialIndex;
    public final FocusRequester focusRequester;
    public final Function1 onItemClick;
    public final String title;
    public final Function1 onFocusChange;
    public final Function1 onDismiss;

    public LazyItemsLayout(EpisodeListMode layout, ArrayList items, int initialIndex, FocusRequester focusRequester, Function1 onItemClick, String title, Function1 onFocusChange, Function1 onDismiss) {
        this.layout = layout;
        this.items = items;
        this.initialIndex = initialIndex;
        this.focusRequester = focusRequester;
        this.onItemClick = onItemClick;
        this.title = title;
        this.onFocusChange = onFocusChange;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composerImpl = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // Only the low two bits decide skipping. A value of 2 (unchanged, no force) may skip,
        // while 0, 1 or 3 run the body; the low bit is passed on as the force flag.
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (this.layout == EpisodeListMode.COMPACT) {
                composerImpl.startReplaceGroup(715842185);
                // The state is read inside a movable group keyed by the items list. A different
                // list instance therefore starts a fresh grid state at initialIndex instead of
                // keeping the old scroll position.
                composerImpl.startMovableGroup(1824206707, this.items);
                LazyGridState rememberLazyGridState = LazyGridStateKt.rememberLazyGridState(this.initialIndex, composerImpl, 2);
                composerImpl.endMovableGroup();
                // The grid fills the width and gets a fixed height of 100; the row branch only
                // fills the width.
                Modifier sizeModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Modifier.Companion_2, 1.0f), 100);
                // The focus lambda captures the grid state, the index and the requester, so it is
                // rebuilt whenever any of them changes and is otherwise reused from the slot
                // table.
                boolean focusChanged = composerImpl.changed(rememberLazyGridState) | composerImpl.changed(this.initialIndex) | composerImpl.changed(this.focusRequester);
                Object focusProperties = composerImpl.rememberedValue();
                if (focusChanged || focusProperties == Composer.Companion.getEmpty()) {
                    focusProperties = new FocusEnterProperties2(rememberLazyGridState, this.focusRequester, this.initialIndex);
                    composerImpl.updateRememberedValue(focusProperties);
                }
                // focusProperties applies the remembered lambda to the sized modifier, and
                // focusGroup then makes the whole grid one focus group.
                Modifier focusGroup = FocusableKt.focusGroup(FocusPropertiesKt.focusProperties(sizeModifier, (Function1) focusProperties));
                float spacing = 10;
                Arrangement$SpacedAligned horizontalSpacing = Arrangement.spacedBy_0680j_4(spacing);
                Arrangement$SpacedAligned verticalSpacing = Arrangement.spacedBy_0680j_4(spacing);
                // Padding is 48 at start and end and 5 at top and bottom, and spacing between
                // cells is 10 in both directions.
                PaddingValuesImpl paddingValuesImpl = new PaddingValuesImpl(48, 5, 48, 5);
                // The content builder captures all seven item inputs, so a change to any one of
                // them rebuilds it; items is compared by instance rather than by contents.
                boolean contentChanged = composerImpl.changedInstance(this.items) | composerImpl.changed(this.initialIndex) | composerImpl.changed(this.focusRequester) | composerImpl.changed(this.onItemClick) | composerImpl.changed(this.title) | composerImpl.changed(this.onFocusChange) | composerImpl.changed(this.onDismiss);
                Object content = composerImpl.rememberedValue();
                if (contentChanged || content == Composer.Companion.getEmpty()) {
                    content = new LazyGridItemsContent(this.items, this.initialIndex, this.focusRequester, this.onItemClick, this.title, this.onFocusChange, this.onDismiss);
                    composerImpl.updateRememberedValue(content);
                }
                LazyGridDslKt.LazyHorizontalGrid(new GridCells$Fixed(), focusGroup, rememberLazyGridState, paddingValuesImpl, horizontalSpacing, verticalSpacing, null, false, null, (Function1) content, composerImpl, 1772544);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(716884343);
                composerImpl.startMovableGroup(1824240403, this.items);
                // Uses the same keying as the grid, so a new items list gives a fresh list state
                // positioned at initialIndex.
                LazyListState rememberLazyListState = LazyListStateKt.rememberLazyListState(this.initialIndex, composerImpl, 2);
                composerImpl.endMovableGroup();
                Modifier sizeModifier = SizeKt.fillMaxWidth(Modifier.Companion_2, 1.0f);
                boolean focusChanged = composerImpl.changed(rememberLazyListState) | composerImpl.changed(this.initialIndex) | composerImpl.changed(this.focusRequester);
                Object focusProperties = composerImpl.rememberedValue();
                if (focusChanged || focusProperties == Composer.Companion.getEmpty()) {
                    focusProperties = new FocusEnterProperties3(rememberLazyListState, this.focusRequester, this.initialIndex);
                    composerImpl.updateRememberedValue(focusProperties);
                }
                Modifier focusGroup = FocusableKt.focusGroup(FocusPropertiesKt.focusProperties(sizeModifier, (Function1) focusProperties));
                Arrangement$SpacedAligned horizontalSpacing = Arrangement.spacedBy_0680j_4(18);
                // The row uses 48 at start and end, 12 above and 20 below, with 18 between items
                // and no vertical arrangement.
                PaddingValuesImpl paddingValuesImpl = new PaddingValuesImpl(48, 12, 48, 20);
                boolean contentChanged = composerImpl.changedInstance(this.items) | composerImpl.changed(this.initialIndex) | composerImpl.changed(this.focusRequester) | composerImpl.changed(this.onItemClick) | composerImpl.changed(this.title) | composerImpl.changed(this.onFocusChange) | composerImpl.changed(this.onDismiss);
                Object content = composerImpl.rememberedValue();
                if (contentChanged || content == Composer.Companion.getEmpty()) {
                    // The remembered content is a LazyRowItemsContent2 built from the same seven
                    // inputs as the grid content.
                    LazyRowItemsContent2 lazyRowItemsContent2 = new LazyRowItemsContent2(this.items, this.initialIndex, this.focusRequester, this.onItemClick, this.title, this.onFocusChange, this.onDismiss);
                    composerImpl.updateRememberedValue(lazyRowItemsContent2);
                    content = lazyRowItemsContent2;
                }
                LazyDslKt.LazyRow(focusGroup, rememberLazyListState, paddingValuesImpl, horizontalSpacing, null, null, false, null, (Function1) content, composerImpl, 24576, 488);
                composerImpl.endReplaceGroup();
            }
        } else {
            // When skipping, no field is read and the previous output stays in place.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
